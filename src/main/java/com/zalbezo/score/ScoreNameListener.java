package com.zalbezo.score;

class ScoreNameListener implements ProfileListener {

	final ScoreActivity activity;

	ScoreNameListener(ScoreActivity student) {
		activity = student;
	}
	
	/**
	 * Shows the bare label while loading. Failure leaves it that way.
	 */
	public void onLoadStart() {

		activity.nameText.setText("姓名：");
	}

	public void onLoadSuccess(StudentProfile result) {
		
		activity.user = result;

		activity.nameText.setText("姓名：" + activity.user.name);
	}

	public void onLoadFailed(String info) {

	}

}
