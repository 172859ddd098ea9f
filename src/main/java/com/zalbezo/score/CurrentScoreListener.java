/*
 * Mirror of AllScoreListener for the current term: it updates the screen only when it is not on
 * the all-scores tab, and it always sets currentLoaded and closes the dialog when data arrives.
 */
package com.zalbezo.score;

class CurrentScoreListener implements ScoreListener {

	final ScoreActivity activity;

	CurrentScoreListener(ScoreActivity activity) {
		this.activity = activity;
	}

	public void onStart() {
		activity.loadingDialog.show();
	}

	public void onLoaded(ScoreResults results) {
		// Any scoreType other than 1 counts as the current-term tab, and this branch also
		// normalises the type to 0.
		if (activity.scoreType != 1) {
			activity.averageText.setText(results.average + "");
			activity.subjectCountText.setText("科数：" + results.num);
			activity.creditText.setText("学分：" + results.totalCredit);

			activity.titleText = "成绩单：本学期成绩";
			activity.scoreType = 0;

			activity.headTitleText.setText(activity.titleText);
			// Emptied and refilled in place because ScoreAdapter holds this same list object.
			activity.scores.removeAll(activity.scores);
			activity.scores.addAll(results.items);

			if (activity.scores.size() == 0) {
				activity.listView.setAdapter(activity.emptyAdapter);
				activity.listView.setDividerHeight(0);
			} else {
				activity.listView.setDividerHeight(1);
				activity.listView.setAdapter(activity.scoreAdapter);
				activity.scoreAdapter.notifyDataSetChanged();
			}
		}

		activity.currentLoaded = true;

		activity.loadingDialog.setMessage("获取完成");
		activity.loadingDialog.dismissAfter(200);
	}

	public void onError(String info) {
		activity.loadingDialog.setMessage(info.replaceAll("连接超时", "请求超时"));
		activity.loadingDialog.dismissAfter(300);

		activity.showToast(info.replaceAll("连接超时", "请求超时"));
	}

}
