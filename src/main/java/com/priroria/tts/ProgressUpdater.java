/*
 * Reports playback position and duration once, then reposts itself on the service handler every
 * 1000 ms while the player is playing, and removes its callbacks once playback stops or the player
 * is null.
 */
package com.priroria.tts;

class ProgressUpdater implements Runnable {

	ProgressUpdater(SpeechService service) {
		this.service = service;
	}

	final SpeechService service;

	@Override
	public void run() {
		if (service.player == null) {
			service.handler.removeCallbacks(service.progressUpdater);
		} else {
			try {
				if (service.listener != null) {
					service.listener.onPlayProgress(service.player.getCurrentPosition(),
							service.player.getDuration());
				}
				if (service.player.isPlaying()) {
					service.handler.postDelayed(service.progressUpdater, 1000);
				} else {
					service.handler.removeCallbacks(service.progressUpdater);
				}
			} catch (Exception ex) {

			}
		}
	}

}
