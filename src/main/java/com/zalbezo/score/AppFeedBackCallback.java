/*
 * Shows FeedBackActivity's loading dialog while feedback is sent and reports the outcome in it.
 */
package com.zalbezo.score;

import com.priroria.a.ui.ToastUtils;

class AppFeedBackCallback implements FeedBackListener {
	final FeedBackActivity activity;

	AppFeedBackCallback(FeedBackActivity feedBackActivity) {
		activity = feedBackActivity;
	}

	public void onSendStart() {
		activity.loadingDialog.setMessage("正在发送");
		activity.loadingDialog.show();
	}

	/**
	 * On success the content is cleared and the screen closes; on failure the form stays open
	 * with the server's message in the dialog.
	 */
	public void onSendResult(boolean isSuccess, String info) {
		if (isSuccess) {
			activity.contentEdit.setText("");
			activity.loadingDialog.setMessage("反馈成功");

			ToastUtils.showToast(activity.getApplicationContext(), "反馈信息发送成功，感谢您的支持。");

			// finish runs right away; the dialog's close is posted to happen 300 ms later.
			activity.loadingDialog.dismissAfter(300);

			activity.finish();
		} else {
			activity.loadingDialog.setMessage(info);
			// The dialog closes after 300 ms and the typed content stays for another try.
			activity.loadingDialog.dismissAfter(300);
		}
	}
}
