/*
 * Turns the integer codes posted by the download thread into state changes and listener calls, so
 * callbacks run on the looper thread the handler was built on. Code 0 resets state and signals
 * start, 1 reports an error, 2 a finished file, 4 byte progress and 5 a stop; any other code is
 * ignored.
 */
package com.priroria.tts;

import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler {

	final FileDownloader downloader;

	DownloadHandler(FileDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);

		ErrorMessage error = null;
		ProgressMessage progress = null;
		CompleteMessage complete = null;

		switch (msg.what) {
		case 0:
			downloader.state = DownloadState.init;
			if (downloader.listener != null) {
				downloader.listener.onStart();
			}
			break;
		case 1:
			try {
				error = (ErrorMessage) msg.obj;
				if (downloader.listener != null) {
					downloader.listener.onError(error.error, error.message);
				}
			} catch (Exception ex) {

			}
			break;
		case 2:
			downloader.state = DownloadState.downloading;
			try {
				complete = (CompleteMessage) msg.obj;

				// State becomes complete only for the last part, e.g. index 3 of total 3; a cached
				// or single-part download always sends 1 of 1.
				if (complete.index == complete.total) {
					downloader.state = DownloadState.complete;
				}

				if (downloader.listener != null) {
					downloader.listener.onDownloadComplete(complete.file,
							complete.index, complete.total);
				}
			} catch (Exception ex) {

			}
			break;
		case 4:
			downloader.state = DownloadState.downloading;
			try {
				progress = (ProgressMessage) msg.obj;
				if (downloader.listener != null) {
					downloader.listener.onProgress(progress.bytesDone,
							progress.totalLength);
				}
			} catch (Exception ex) {

			}
			break;
		case 5:
			downloader.state = DownloadState.stop;
			try {
				if (downloader.listener != null) {
					downloader.listener.onStop();
				}
			} catch (Exception ex) {

			}
			break;
		}
	}
}
