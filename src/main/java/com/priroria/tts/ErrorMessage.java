/*
 * Carries a caught exception and a short text to onError.
 */
package com.priroria.tts;

class ErrorMessage {
	public Exception error;
	public String message;

	ErrorMessage(FileDownloader downloader) {
		this.downloader = downloader;
	}

	final FileDownloader downloader;
}
