/*
 * Callbacks of one FileDownloader run: as FileDownloaderTest records them, onStart comes first,
 * then onProgress and onDownloadComplete for each part, or onError; a cached result skips
 * onProgress.
 */
package com.priroria.tts;

import java.io.File;

/**
 * Told by DownloadHandler on the thread that created the FileDownloader.
 */
public interface DownloadListener {
	public abstract void onStart();

	public abstract void onStop();

	public abstract void onProgress(int downloadedBytes, int totalBytes);

	/**
	 * index counts from 1; index == total marks the last part.
	 */
	public abstract void onDownloadComplete(File f, int index, int total);

	public abstract void onError(Exception error, String msg);
}
