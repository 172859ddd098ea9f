/*
 * Base activity that switches fullscreen window flags and turns swipes into GestureEvents. Touches
 * reach onTouchEvent and go to a GestureDetector built by SwipeDetector. Each swipe index then
 * returns through ActivityGestureListener to dispatch, which passes it to the listener set by
 * setGestureEventListener.
 */
package com.priroria.a.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.priroria.http.SwipeDetector;

public class FullscreenActivity extends Activity {
	private GestureDetector gestureDetector; // 手势识别
	private GestureEventListener listener;
	private boolean fullscreen = false; // 全屏状态

	/**
	 * 触发事件监听
	 * 
	 * @param eventIndex
	 *            事件标识
	 */
	void dispatch(int eventIndex) {
		// Swipes are dropped while no listener is set.
		if (listener != null) {
			listener.onGestureEvent(new GestureEvent(this, eventIndex));
		}
	}

	/**
	 * Takes a View so it matches the signature of a layout onClick handler.
	 */
	public void Back(View view) {
		finish();
	}

	/**
	 * 全屏状态设置
	 * 
	 * @param fullscreen
	 *            是否全屏
	 */
	public final void setFullscreen(boolean fullscreen) {
		// Only records the state for isFullscreen. The window flags below do the work, and both
		// flags are set or cleared together.
		this.fullscreen = fullscreen;
		if (fullscreen) {
			WindowManager.LayoutParams attr = getWindow().getAttributes();
			attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN; // 全屏标记
			getWindow().setAttributes(attr);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS); // 布局不受屏幕限制
		} else {
			WindowManager.LayoutParams attr = getWindow().getAttributes();
			attr.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(attr);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}

	/**
	 * 获取全屏状态标记
	 * 
	 * @return 当前是否为全屏状态
	 */
	public final boolean isFullscreen() {
		return fullscreen;
	}

	/**
	 * 设置手势事件监听
	 * 
	 * @param listener
	 *            接收滑动手势的监听器
	 */
	public void setGestureEventListener(GestureEventListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		// gestureDetector is null until this runs, so subclasses must call super.onCreate before
		// touch events arrive.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		gestureDetector = new SwipeDetector(this, new ActivityGestureListener(
				this)).createDetector();
		super.onCreate(bundle);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
}
