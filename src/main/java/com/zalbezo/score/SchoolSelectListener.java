/*
 * Keeps LoginActivity.selectedIndex in step with the spinner of system addresses.
 */
package com.zalbezo.score;

import android.view.View;
import android.widget.AdapterView;

class SchoolSelectListener implements AdapterView.OnItemSelectedListener {
	final LoginActivity activity;

	SchoolSelectListener(LoginActivity login) {
		activity = login;
	}

	/**
	 * The spinner lists the school's system addresses in order, so the position is the index.
	 */
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		activity.selectedIndex = position;
	}

	/**
	 * An emptied spinner leaves the last index in place.
	 */
	public void onNothingSelected(AdapterView parent) {
	}
}
