/*
 * Forwards each swipe index from the detector callback to the owning FullscreenActivity, which
 * wraps it for its listener.
 */
package com.priroria.a.ui;

import com.priroria.http.SwipeCallback;

/**
 * 手势事件监听器
 */
class ActivityGestureListener implements SwipeCallback {
	final FullscreenActivity activity; // 所属窗口

	/**
	 * 构造
	 * 
	 * @param activity
	 *            绑定的窗口
	 */
	ActivityGestureListener(FullscreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSwipe(int eventIndex) {
		activity.dispatch(eventIndex);
	}
}
