/*
 * Closes the dialog only while it is still showing, so after an earlier dismiss it does nothing.
 */
package com.zalbezo.score;

import android.app.Dialog;

class DialogDismissTask implements Runnable {
	final Dialog dialog;

	DialogDismissTask(Dialog dialog) {
		this.dialog = dialog;
	}

	public void run() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
