/*
 * Stand-in for the ad SDK's recommendation walls (the ad service is not rebuilt): each call is
 * logged and shows nothing.
 */
package net.youmi.android.diy;

import android.content.Context;
import android.util.Log;

public class DiyManager {
	public static void showRecommendAppWall(Context context) {
		Log.i("DiyManager", "showRecommendAppWall");
	}

	public static void showRecommendGameWall(Context context) {
		Log.i("DiyManager", "showRecommendGameWall");
	}
}
