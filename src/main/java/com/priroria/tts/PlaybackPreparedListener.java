/*
 * Relays the prepared event to the service's listener if one is set; it does not start playback
 * itself.
 */
package com.priroria.tts;

import android.media.MediaPlayer;

class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {

	PlaybackPreparedListener(SpeechService service) {
		this.service = service;
	}

	final SpeechService service;

	@Override
	public void onPrepared(MediaPlayer mp) {
		
		
		if (service.listener != null) {
			service.listener.onPlaybackPrepared(mp);
		}
	}
}
