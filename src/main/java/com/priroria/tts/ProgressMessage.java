/*
 * Carries cumulative bytes read and the expected body length.
 */
package com.priroria.tts;

class ProgressMessage {
	public int totalLength;
	public int bytesDone;

	ProgressMessage(FileDownloader downloader) {
		this.downloader = downloader;
	}

	final FileDownloader downloader;
}
