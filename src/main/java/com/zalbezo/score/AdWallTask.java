/*
 * Sends AdWallActivity's screen messages in order through its handler; only the countdown steps
 * are paced.
 */
package com.zalbezo.score;

import com.priroria.a.ui.AppVersion;

/**
 * Drives AdWallHandler: 0 first, one 1 for each ad view of the release info, then the countdown
 * 2 to 11, a second apart.
 */
class AdWallTask implements Runnable {
	final AdWallActivity activity;
	private final AppVersion version;

	AdWallTask(AdWallActivity adWallActivity, AppVersion version) {
		activity = adWallActivity;
		this.version = version;
	}

	public void run() {
		activity.handler.sendEmptyMessage(0);
		for (int i = 0; i < version.adWallCount; i++) {
			activity.handler.sendEmptyMessage(1);
		}
		for (int what = 2; what <= 11; what++) {
			activity.handler.sendEmptyMessage(what);
			try {
				// The sleep follows each countdown message, so steps 2 to 11 span about ten
				// seconds.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				// An interrupt ends the countdown; messages already sent stay queued.
				return;
			}
		}
	}
}
