/*
 * Picks the first screen from the stored flags. ScoreActivity opens only when auto-login is
 * enabled and "islogin" is set; every other case opens LoginActivity.
 */
package com.zalbezo.score;

import android.content.Intent;

class StartRedirect implements Runnable {

	final StartActivity activity;

	StartRedirect(StartActivity activity) {
		this.activity = activity;
	}

	public void run() {
		if (AccountClient.isAutoLoginEnabled(activity
				.getApplicationContext())) {
			if (AccountClient.isLoggedIn(activity
					.getApplicationContext())) {
				Intent i = new Intent(
						activity.getApplicationContext(),
						ScoreActivity.class);
				activity.startActivity(i);
			} else {
				Intent i = new Intent(
						activity.getApplicationContext(),
						LoginActivity.class);
				activity.startActivity(i);
			}
		} else {
			Intent i = new Intent(activity.getApplicationContext(),
					LoginActivity.class);
			activity.startActivity(i);
		}
		// Finishing StartActivity after starting the next screen keeps the back key from returning
		// to it.
		activity.finish();
	}
}
