/*
 * Handles a tap in SchoolActivity's list of schools.
 */
package com.zalbezo.score;

import android.view.View;
import android.widget.AdapterView;

class SchoolItemClickListener implements AdapterView.OnItemClickListener {
	final SchoolActivity activity;

	SchoolItemClickListener(SchoolActivity activity) {
		this.activity = activity;
	}

	/**
	 * The tapped school becomes the login school, with its first system address. Closing the
	 * screen lets LoginActivity.onRestart show it.
	 */
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// getItemAtPosition asks the list's adapter, so this is the element at that position.
		School school = (School) parent.getItemAtPosition(position);
		AccountClient.saveUserConfig(activity.getApplicationContext(), null, null,
				school.name, 0);
		// finish comes only after saving, so the returning screen reads the new school.
		activity.finish();
	}
}
