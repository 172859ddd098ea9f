package com.priroria.http;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SwipeListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * The larger axis of movement decides the direction. The move must exceed a quarter of the
     * screen on that axis, e.g. more than 270 px horizontally on a 1080-wide screen. Returns true,
     * so the fling counts as consumed.
     */
    public boolean onFling(MotionEvent motionevent,
            MotionEvent motionevent1, float f, float f1) {
        float f2 = motionevent1.getX() - motionevent.getX();
        float f3 = motionevent1.getY() - motionevent.getY();
        float f4 = owner.screenSize.width / 4;
        float f5 = owner.screenSize.height / 4;
        // Equal movement on both axes counts as horizontal.
        if (Math.abs(f2) >= Math.abs(f3)) {
            if (f2 > f4 || f2 < -f4) {
                // Screen x grows rightward and y downward, so positive x is 3 and positive y is 1.
                if (f2 > 0.0F) {
                    owner.notifyDirection(3);
                } else if (f2 <= 0.0F) {
                    owner.notifyDirection(2);
                }
            }
        } else if (f3 > f5 || f3 < -f5) {
            if (f3 > 0.0F) {
                owner.notifyDirection(1);
            } else if (f3 <= 0.0F) {
                owner.notifyDirection(0);
            }
        }
        return true;
    }

    final SwipeDetector owner;

    SwipeListener(SwipeDetector swipedetector) {
        super();
        owner = swipedetector;
    }
}
