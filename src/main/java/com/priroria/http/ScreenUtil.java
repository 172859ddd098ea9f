/*
 * Copies the context's display width and height into a new ScreenSize on every call; nothing is
 * cached, so each call reflects the current metrics.
 */
package com.priroria.http;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {
	/**
	 * Reads the size from the context's display metrics.
	 */
	public static ScreenSize getScreenSize(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		ScreenSize size = new ScreenSize();
		size.width = metrics.widthPixels;
		size.height = metrics.heightPixels;
		return size;
	}
}
