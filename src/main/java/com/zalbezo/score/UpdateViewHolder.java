/*
 * Plain field holder for one UpdateDialog; the views stay null until initViews fills them, and
 * UpdateHandler.showResult reads the progress, downloading and install views.
 */
package com.zalbezo.score;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The views of dialog_version, stored by UpdateDialog.initViews.
 */
class UpdateViewHolder {
	final UpdateDialog dialog;

	TextView downloadingNote, downloadingTitle;
	LinearLayout tagLayout, downloadingLayout;
	ProgressBar progressBar;
	Button downButton, closeButton, downloadingCloseButton, installButton;
	TextView tagTitle, upTimeText, noteTitle, versionNoteText, versionNameText;

	UpdateViewHolder(UpdateDialog updateDialog) {
		dialog = updateDialog;
	}
}
