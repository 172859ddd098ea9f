package com.priroria.tts;

import android.media.MediaPlayer;

class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {

	PlaybackPreparedListener(SpeechService service) {
		this.service = service;
	}

	final SpeechService service;

	@Override
	public void onPrepared(MediaPlayer arg0) {
		
		
		// This only forwards the event. Nothing here starts the player.
		if (service.listener != null) {
			service.listener.onPlaybackPrepared(arg0);
		}
	}
}
