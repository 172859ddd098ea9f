/*
 * When playback ends, deletes the played audio file if the service asks for that, notifies the
 * service's listener, then calls the service's onDestroy.
 */
package com.priroria.tts;

import android.media.MediaPlayer;

import java.io.File;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

	PlaybackCompletionListener(SpeechService service) {
		this.service = service;
	}

	final SpeechService service;

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (service.deleteAfterPlay) {
			final File f = new File(service.audioPath);
			if (f.exists()) {
				try {
					service.downloader.deleteRecursively(f);
				} catch (Exception ex) {

				}
			}
		}
		if (service.listener != null) {
			service.listener.onPlaybackComplete(mp);
		}
		// Runs after the listener call, so the listener gets the MediaPlayer before onDestroy.
		service.onDestroy();
	}

}
