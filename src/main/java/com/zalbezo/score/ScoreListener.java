/*
 * Receives score progress: onStart, then onLoaded with parsed results or onError with a message.
 */
package com.zalbezo.score;

public interface ScoreListener {
	public abstract void onStart();
	public abstract void onLoaded(ScoreResults obj);
	public abstract void onError(String s);
}
