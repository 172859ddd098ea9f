/*
 * Classifies a fling by its larger axis of movement. It reports the direction to the owning
 * SwipeDetector only when the movement spans more than a quarter of the screen along that axis.
 */
package com.priroria.http;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SwipeListener extends GestureDetector.SimpleOnGestureListener {

    public boolean onFling(MotionEvent e1,
            MotionEvent e2, float velocityX, float velocityY) {
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        float minDx = owner.screenSize.width / 4;
        float minDy = owner.screenSize.height / 4;
        // Ties go to the horizontal axis. With a width of 1080, minDx is 270, so dx -300 reports 2
        // (left) and dx 200 reports nothing.
        if (Math.abs(dx) >= Math.abs(dy)) {
            if (dx > minDx || dx < -minDx) {
                if (dx > 0.0F) {
                    owner.notifyDirection(3);
                } else if (dx <= 0.0F) {
                    owner.notifyDirection(2);
                }
            }
        } else if (dy > minDy || dy < -minDy) {
            // Screen y grows downward, so a positive dy is a downward swipe, code 1.
            if (dy > 0.0F) {
                owner.notifyDirection(1);
            } else if (dy <= 0.0F) {
                owner.notifyDirection(0);
            }
        }
        // Returns true for every fling, including those below the threshold.
        return true;
    }

    final SwipeDetector owner;

    SwipeListener(SwipeDetector swipeDetector) {
        super();
        owner = swipeDetector;
    }
}
