/*
 * Drives the ad wall screen from handler messages: code 0 clears the ads and shows a loading
 * label, 1 adds a new ad view, and higher codes show a countdown.
 */
package com.zalbezo.score;

import android.os.Handler;
import android.os.Message;

class AdWallHandler extends Handler {
	final AdWallActivity activity;

	AdWallHandler(AdWallActivity adWallActivity) {
		activity = adWallActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		if (msg.what == 0) {
			activity.adContainer.removeAllViews();
			activity.timeView.setText("加载中...");
		} else if (msg.what == 1) {
			activity.adContainer.addView(activity.createAdView());
		} else if (msg.what > 1) {
			// Shows 12 minus what, so what 2 gives 10 s and what 11 gives 1 s; negative codes
			// change nothing.
			activity.timeView.setText("倒计时： " + (12 - msg.what) + " s");
		}
	}
}
