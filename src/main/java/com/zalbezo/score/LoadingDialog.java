/*
 * ProgressDialog that screens show with a status text and close after a delay.
 */
package com.zalbezo.score;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

public class LoadingDialog extends ProgressDialog {
	/**
	 * Bound to the looper of the thread that builds the dialog; delayed closes run there.
	 */
	private Handler handler = new Handler();

	public LoadingDialog(Context context) {
		super(context);
	}

	public void show(String message) {
		setMessage(message);
		show();
	}

	/**
	 * Leaves the current message readable for ms milliseconds, then closes.
	 */
	public void dismissAfter(int ms) {
		handler.postDelayed(new DialogDismissTask(this), ms);
	}
}
