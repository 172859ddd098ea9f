/*
 * Carries a finished file with its 1-based part index and part total.
 */
package com.priroria.tts;

import java.io.File;

class CompleteMessage {
	public File file;
	public int total;
	public int index;

	CompleteMessage(FileDownloader downloader) {
		this.downloader = downloader;
	}

	final FileDownloader downloader;
}
