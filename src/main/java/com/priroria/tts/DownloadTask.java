/*
 * Runs one download on a background thread and reports any exception from it to the downloader's
 * handler as an error message with code 1. Each catch sends a fixed text chosen by exception type,
 * most specific first, and then leaves the loop, so the loop body runs exactly once however it
 * ends.
 */
package com.priroria.tts;

import android.os.Message;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URL;

class DownloadTask implements Runnable {

	// msg.what
	// 0 - start
	// 1 - error
	// 2 - complete
	// 4 - progress
	// 5 - stop
	@Override
	public void run() {

		while (true) {

			// SocketTimeoutException and UnsupportedEncodingException are IOException subclasses,
			// so their catches must stay ahead of the IOException catch, which must stay ahead of
			// the catch-all, or the code will not compile.
			try {
				downloader.download(url, extension, listener, merge);
				break;

			} catch (SocketTimeoutException e) {

				ErrorMessage error = new ErrorMessage(downloader);
				error.error = e;
				error.message = "连接超时";
				Message msg = new Message();
				msg.obj = error;
				msg.what = 1;
				downloader.handler.sendMessage(msg);
				break;
			} catch (UnsupportedEncodingException e) {

				ErrorMessage error = new ErrorMessage(downloader);
				error.error = e;
				error.message = "字符编码错误";
				Message msg = new Message();
				msg.obj = error;
				msg.what = 1;
				downloader.handler.sendMessage(msg);
				break;

			} catch (IOException e) {

				ErrorMessage error = new ErrorMessage(downloader);
				error.error = e;
				error.message = "IOException";
				Message msg = new Message();
				msg.obj = error;
				msg.what = 1;
				downloader.handler.sendMessage(msg);
				break;

			} catch (Exception e) {

				ErrorMessage error = new ErrorMessage(downloader);
				error.error = e;
				error.message = "Exception";
				Message msg = new Message();
				msg.obj = error;
				msg.what = 1;
				downloader.handler.sendMessage(msg);
				break;
			}
		}
	}

	/**
	 * format becomes the cached file's extension, given without its leading dot.
	 */
	DownloadTask(FileDownloader downloader, URL url, String format,
			DownloadListener l, boolean merge) {

		this.downloader = downloader;
		this.url = url;
		this.extension = format;
		this.listener = l;
		this.merge = merge;
	}

	private final FileDownloader downloader;

	private final URL url;
	private final String extension;
	private final DownloadListener listener;
	private final boolean merge;
}
