/*
 * Fills ScoreActivity's name label from a profile fetch and stores the profile as activity.user,
 * which onRestart compares to detect an account change.
 */
package com.zalbezo.score;

class ScoreNameListener implements ProfileListener {

	final ScoreActivity activity;

	ScoreNameListener(ScoreActivity activity) {
		this.activity = activity;
	}
	
	public void onStart() {

		activity.nameText.setText("姓名：");
	}

	public void onLoaded(StudentProfile result) {
		
		activity.user = result;

		activity.nameText.setText("姓名：" + activity.user.name);
	}

	public void onError(String info) {

	}

}
