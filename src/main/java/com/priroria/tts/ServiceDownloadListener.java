/*
 * Bridges download events to the speech service: progress and errors pass to the service's
 * listener, and only the final part, where index equals total, goes to playDownloaded; start and
 * stop are ignored.
 */
package com.priroria.tts;

import java.io.File;

class ServiceDownloadListener implements DownloadListener {
	ServiceDownloadListener(SpeechService service) {
		this.service = service;
	}

	final SpeechService service;

	@Override
	public void onStop() {

	}

	@Override
	public void onProgress(int downloadedBytes, int totalBytes) {
		if (service.listener != null)
			service.listener.onProgress(downloadedBytes, totalBytes);
	}

	@Override
	public void onDownloadComplete(File f, int index, int total) {
		if (index == total) {
			service.playDownloaded(f);
		}
	}

	@Override
	public void onError(Exception error, String msg) {
		if (service.listener != null)
			service.listener.onError(error, msg);
	}

	@Override
	public void onStart() {

	}

}
