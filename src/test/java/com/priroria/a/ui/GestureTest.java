/*
 * Feeds hand-built touch strokes to SettingActivity, built through Robolectric's full lifecycle,
 * and checks the gesture codes its FullscreenActivity base reports: four full-length flings, one
 * per direction, then one too short to count.
 */
package com.priroria.a.ui;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.zalbezo.score.SettingActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GestureTest {
	private final List<Integer> codes = new ArrayList<Integer>();

	/** A quick stroke from one point to another, as the touch screen reports it. */
	private void fling(FullscreenActivity activity, float x1, float y1, float x2, float y2) {
		// The events share down time t and come 10 ms apart, so each stroke takes 20 ms.
		long t = SystemClock.uptimeMillis();
		activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
		activity.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE,
				(x1 + x2) / 2, (y1 + y2) / 2, 0));
		activity.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x2, y2, 0));
	}

	@Test
	public void flingsReachTheListenerWithTheirDirection() {
		FullscreenActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		activity.setGestureEventListener(new GestureEventListener() {
			public void onGestureEvent(GestureEvent ge) {
				codes.add(ge.index);
			}
		});
		// Flings are placed from the screen size so they span nearly the whole width or height.
		int w = activity.getResources().getDisplayMetrics().widthPixels;
		int h = activity.getResources().getDisplayMetrics().heightPixels;
		fling(activity, 10, h / 2, w - 10, h / 2);
		fling(activity, w - 10, h / 2, 10, h / 2);
		fling(activity, w / 2, 10, w / 2, h - 10);
		fling(activity, w / 2, h - 10, w / 2, 10);
		// under a quarter of the screen: no swipe
		fling(activity, w / 2, h / 2, w / 2 + w / 5, h / 2);
		// In fling order: left to right gives 3, right to left 2, top to bottom 1, bottom to top
		// 0.
		assertEquals("[3, 2, 1, 0]", codes.toString());
	}
}
