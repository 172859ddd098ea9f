/*
 * Opens SchoolActivity from the login screen; the choice made there comes back through the saved
 * user config.
 */
package com.zalbezo.score;

import android.content.Intent;
import android.view.View;

class SchoolClickListener implements View.OnClickListener {
	final LoginActivity activity;

	SchoolClickListener(LoginActivity login) {
		activity = login;
	}

	public void onClick(View v) {
		activity.startActivity(new Intent(activity.getApplicationContext(),
				SchoolActivity.class));
	}
}
