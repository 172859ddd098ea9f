/*
 * Stand-in for the ad SDK's smart banner (the ad service is not rebuilt): each call is logged and
 * shows nothing.
 */
package net.youmi.android.smart;

import android.content.Context;
import android.util.Log;

public class SmartBannerManager {
	public static void init(Context context) {
		Log.i("SmartBannerManager", "init");
	}

	public static void show(Context context) {
		Log.i("SmartBannerManager", "show");
	}
}
