/*
 * States of a FileDownloader; progress reports arrive while it is downloading.
 */
package com.priroria.tts;

public enum DownloadState {
	init, downloading, complete, error, stop
}
