/*
 * Runs the APK download on its own thread and shares progress through the dialog's fields, which
 * UpdateHandler reads when each message arrives; cancelledByUser is checked before every 4 KiB
 * read.
 */
package com.zalbezo.score;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Downloads the release into downloadDir as apkFileBase + ".apk" and reports to the dialog's
 * UpdateHandler: 1 progress in downloadPercent, 2 done, 3 bad address, 4 network failure. A cancel
 * by the user ends it without a report.
 */
class DownloadThread extends Thread {
	private static int timeoutMillis = 15000;

	final UpdateDialog dialog;

	DownloadThread(UpdateDialog updateDialog) {
		dialog = updateDialog;
	}

	@Override
	public void run() {
		// getExternalFilesDir gives null when shared storage is unavailable; the internal cache is
		// used then.
		File dir = dialog.getContext().getExternalFilesDir(null);
		if (dir == null) {
			dir = dialog.getContext().getCacheDir();
		}
		dialog.downloadDir = dir.getPath();
		File file = new File(dialog.downloadDir, dialog.apkFileBase + ".apk");

		// The bar is reset and announced before connecting.
		dialog.downloadPercent = 0;
		dialog.handler.sendEmptyMessage(1);

		int result;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(
					dialog.versionInfo.downUrl).openConnection();
			conn.setConnectTimeout(timeoutMillis);
			conn.setReadTimeout(timeoutMillis);
			if (conn.getResponseCode() != 200) {
				// the server has no such file
				result = 3;
			} else {
				// This is -1 when the server sends no length; percent then stays 0 throughout.
				int length = conn.getContentLength();
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[4096];
				int len;
				long done = 0;
				while (!dialog.cancelledByUser && (len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
					done += len;
					// Long arithmetic is needed because 30,000,000 bytes times 100 would overflow
					// an int. Example: 1,228,800 bytes done of 4,915,200 gives 25.
					int percent = length > 0 ? (int) (done * 100 / length) : 0;
					// Only whole-percent changes are sent, so there are at most about 101 progress
					// messages.
					if (percent != dialog.downloadPercent) {
						dialog.downloadPercent = percent;
						dialog.handler.sendEmptyMessage(1);
					}
				}
				out.close();
				in.close();
				conn.disconnect();
				// A cancel deletes the partial file and sends no end message.
				if (dialog.cancelledByUser) {
					file.delete();
					return;
				}
				result = 2;
			}
		} catch (MalformedURLException e) {
			result = 3;
		} catch (IOException e) {
			result = 4;
		}
		dialog.handler.sendEmptyMessage(result);
	}
}
