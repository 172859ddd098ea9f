/*
 * Events SpeechService passes on: onStop when a stop or a new text ends an existing player, and
 * onError when building the request or starting playback throws.
 */
package com.priroria.tts;

import android.media.MediaPlayer;

/**
 * Told of the speech download and its playback.
 */
public interface SpeechListener {
	public abstract void onStop();

	public abstract void onProgress(int downloadedBytes, int totalBytes);

	public abstract void onPlaybackComplete(MediaPlayer mp);

	public abstract void onError(Exception error, String msg);

	public abstract void onPlayProgress(int currentPosition, int duration);

	public abstract void onPlaybackPrepared(MediaPlayer mp);
}
