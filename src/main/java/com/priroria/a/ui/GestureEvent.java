package com.priroria.a.ui;

/**
 * 手势事件
 * 
 */
public class GestureEvent {
	/**
	 * 所属窗口
	 */
	final FullscreenActivity activity;
	/**
	 * 事件标识
	 */
	public int index = -1;

	/**
	 * 构造
	 * 
	 * @param eventIndex
	 *            事件标识
	 */
	public GestureEvent(FullscreenActivity activity, int eventIndex) {
		// index is always set here, so the -1 default never shows through this constructor.
		this.activity = activity;
		this.index = eventIndex;
	}

}
