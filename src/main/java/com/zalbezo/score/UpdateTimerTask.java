/*
 * Runs once on the Timer's thread; cancelling the Timer from inside its task lets this run finish
 * and ends that thread.
 */
package com.zalbezo.score;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Scheduled when no update is needed. dismiss() from this thread is posted to the dialog's
 * looper, so it closes the dialog after show() has opened it.
 */
class UpdateTimerTask extends TimerTask {
	final UpdateDialog dialog;
	private final Timer timer;

	UpdateTimerTask(UpdateDialog updateDialog, Timer timer) {
		dialog = updateDialog;
		this.timer = timer;
	}

	@Override
	public void run() {
		dialog.dismiss();
		timer.cancel();
	}
}
