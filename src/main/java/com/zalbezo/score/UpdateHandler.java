/*
 * Runs on the looper it was created on, so all view changes for the download happen there while
 * DownloadThread only sends messages. Progress moves the bar; each end message hides the download
 * views and shows a note with one button.
 */
package com.zalbezo.score;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Applies DownloadThread's reports to the dialog. The end states are kept in installState for
 * onClick: 2 installs, 3 only closes, 4 downloads again. backPressState follows the download.
 */
class UpdateHandler extends Handler {
	final UpdateDialog dialog;

	UpdateHandler(UpdateDialog updateDialog) {
		dialog = updateDialog;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// Other what values are ignored.
		switch (msg.what) {
		case 1:
			dialog.backPressState = 1;
			// The percent is read from the dialog, not the message, so queued progress messages
			// all show the newest value.
			dialog.viewHolder.progressBar.setProgress(dialog.downloadPercent);
			break;
		case 2:
			dialog.backPressState = 2;
			showResult(msg.what, dialog.downloadDoneMessage, dialog.installText);
			break;
		case 3:
			dialog.backPressState = 0;
			showResult(msg.what, dialog.badUrlMessage, dialog.okText);
			break;
		case 4:
			dialog.backPressState = 0;
			showResult(msg.what, dialog.noNetworkMessage, dialog.retryText);
			break;
		case 1991:
			// the two seconds for the second back press are over
			dialog.backPressedOnce = false;
			break;
		}
	}

	private void showResult(int state, String message, String buttonText) {
		UpdateViewHolder views = dialog.viewHolder;
		dialog.installState = state;
		// The download views give way to the result note and the single button.
		views.progressBar.setVisibility(View.GONE);
		views.downloadingCloseButton.setVisibility(View.GONE);
		views.downloadingTitle.setVisibility(View.GONE);
		views.downloadingNote.setText(message);
		views.downloadingNote.setVisibility(View.VISIBLE);
		views.installButton.setText(buttonText);
		views.installButton.setVisibility(View.VISIBLE);
	}
}
