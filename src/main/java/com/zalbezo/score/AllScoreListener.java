/*
 * Applies the result of an all-terms score fetch to ScoreActivity's header, title and list, but
 * only while that screen is on the all-scores tab (scoreType 1). Whatever the tab, a finished
 * fetch sets allLoaded so switching to that tab won't fetch again. The loading dialog is shown on
 * start and closed on success or error.
 */
package com.zalbezo.score;

class AllScoreListener implements ScoreListener {

	final ScoreActivity activity;

	AllScoreListener(ScoreActivity activity) {
		this.activity = activity;
	}

	public void onStart() {
		activity.loadingDialog.show();
	}

	public void onLoaded(ScoreResults results) {
		// A reply that arrives after the user moved to the current-term tab leaves the shown list
		// alone and only sets the flag below.
		if (activity.scoreType == 1) {
			activity.averageText.setText(results.average + "");
			activity.subjectCountText.setText("科数：" + results.num);
			activity.creditText.setText("学分：" + results.totalCredit);

			activity.titleText = "成绩单：所有成绩";
			activity.scoreType = 1;

			activity.headTitleText.setText(activity.titleText);
			// scores is the list ScoreAdapter was built on, so it is emptied and refilled in place
			// rather than replaced.
			activity.scores.removeAll(activity.scores);
			activity.scores.addAll(results.items);

			// An empty result swaps in the placeholder adapter with no dividers.
			if (activity.scores.size() == 0) {
				activity.listView.setAdapter(activity.emptyAdapter);
				activity.listView.setDividerHeight(0);
			} else {
				activity.listView.setDividerHeight(1);
				activity.listView.setAdapter(activity.scoreAdapter);
				activity.scoreAdapter.notifyDataSetChanged();
			}
		}

		activity.allLoaded = true;

		activity.loadingDialog.setMessage("获取完成");
		activity.loadingDialog.dismissAfter(200);
	}

	/**
	 * The timeout wording is substituted in both the dialog and the toast, and the dialog stays up
	 * longer than after success (300 against 200).
	 */
	public void onError(String info) {
		activity.loadingDialog.setMessage(info.replaceAll("连接超时", "请求超时"));
		activity.loadingDialog.dismissAfter(300);

		activity.showToast(info.replaceAll("连接超时", "请求超时"));
	}

}
