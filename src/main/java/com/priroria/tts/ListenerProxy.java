/*
 * Forwards each SpeechListener callback to the static SpeechManager.listener as it is at call
 * time, dropping the call when none is set. SpeechManager hands out one shared instance, so the
 * proxy can be held while the static listener is replaced or cleared.
 */
package com.priroria.tts;

import android.media.MediaPlayer;

class ListenerProxy implements SpeechListener {
	@Override
	public void onStop() {
		if (SpeechManager.listener != null)
			SpeechManager.listener.onStop();
	}

	@Override
	public void onProgress(int downloadedBytes, int totalBytes) {

		if (SpeechManager.listener != null)
			SpeechManager.listener.onProgress(downloadedBytes, totalBytes);
	}

	@Override
	public void onPlaybackComplete(MediaPlayer mp) {
		if (SpeechManager.listener != null)
			SpeechManager.listener.onPlaybackComplete(mp);
	}

	@Override
	public void onError(Exception error, String msg) {
		if (SpeechManager.listener != null)
			SpeechManager.listener.onError(error, msg);
	}

	@Override
	public void onPlayProgress(int currentPosition, int duration) {
		if (SpeechManager.listener != null)
			SpeechManager.listener.onPlayProgress(currentPosition, duration);
	}

	@Override
	public void onPlaybackPrepared(MediaPlayer mp) {
		if (SpeechManager.listener != null)
			SpeechManager.listener.onPlaybackPrepared(mp);
	}
}
