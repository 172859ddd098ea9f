/*
 * Filters SchoolActivity's displayed schools as the search text changes, keeping those whose name
 * starts with the typed text.
 */
package com.zalbezo.score;

import android.text.Editable;
import android.text.TextWatcher;

class SchoolSearchWatcher implements TextWatcher {

	final SchoolActivity activity;
	
	SchoolSearchWatcher(SchoolActivity activity) {
		this.activity=activity;
	}
	
	public void afterTextChanged(Editable s) {

	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Rebuilt from allSchools on every change, so deleting characters widens the list again.
		activity.displayList.removeAll(activity.displayList);

		for (int i = 0; i < activity.allSchools.size(); i++) {
			School tmp = (School) activity.allSchools.get(i);

			// Prefix match: with text AB, ABC is kept and XAB is not, and empty text keeps every
			// school.
			if (tmp.name.indexOf(s.toString()) == 0)
				activity.displayList.add(tmp);
		}

		activity.adapter.notifyDataSetChanged();
	}

}
