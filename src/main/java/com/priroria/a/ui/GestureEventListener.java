package com.priroria.a.ui;

/**
 * 手势事件监听接口
 * 
 */
public interface GestureEventListener {
	/**
	 * 手势事件触发
	 * 
	 * @param ge
	 *            当前触发的事件
	 */
	void onGestureEvent(GestureEvent ge);
}
