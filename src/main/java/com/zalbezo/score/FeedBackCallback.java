/*
 * Reports the sending of school feedback through SchoolFeedActivity's loading dialog. On success
 * it clears the school name field, thanks the user with a toast and closes the screen; on failure
 * it shows the returned info and keeps the screen open.
 */
package com.zalbezo.score;

import com.priroria.a.ui.ToastUtils;

class FeedBackCallback implements FeedBackListener {
	final SchoolFeedActivity activity;

	FeedBackCallback(SchoolFeedActivity schoolFeedActivity) {
		activity = schoolFeedActivity;
	}

	public void onSendStart() {
		activity.loadingDialog.setMessage("正在发送");
		activity.loadingDialog.show();
	}

	public void onSendResult(boolean isSuccess, String info) {
		if (isSuccess) {
			activity.schoolNameEdit.setText("");
			activity.loadingDialog.setMessage("反馈成功");

			ToastUtils.showToast(activity.getApplicationContext(), "反馈信息发送成功，感谢您的支持。");

			activity.loadingDialog.dismissAfter(300);
			
			activity.finish();
		} else {
			activity.loadingDialog.setMessage(info);
			activity.loadingDialog.dismissAfter(300);
		}
	}

}
