/*
 * Builds a GestureDetector whose fling listener reports swipe directions to a SwipeCallback. The
 * screen size, read once at construction, is the base for the distance thresholds.
 */
package com.priroria.http;

import android.content.Context;
import android.view.GestureDetector;

public class SwipeDetector {

    private SwipeCallback callback;
    /**
     * Initialized before the constructor body runs, so the listener exists before screenSize is
     * set. The listener reads screenSize only later, when a fling arrives.
     */
    private GestureDetector.OnGestureListener listener = new SwipeListener(this);
    private Context context;

    ScreenSize screenSize;

    public SwipeDetector(Context context, SwipeCallback callback) {
        this.context = context;
        this.callback = callback;
        screenSize = ScreenUtil.getScreenSize(this.context);
    }

    /**
     * Each call returns a new detector that shares the one listener. It reports swipes only if the
     * caller feeds it touch events.
     */
    public GestureDetector createDetector() {
        return new GestureDetector(context, listener);
    }
    
    public void notifyDirection(int direction) {
        if (callback != null) {
            callback.onSwipe(direction);
        }
    }

}
