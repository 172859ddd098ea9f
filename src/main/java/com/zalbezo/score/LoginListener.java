/*
 * Receives login progress: onStart first, then either onResult with the server's verdict or
 * onError with a message.
 */
package com.zalbezo.score;

public interface LoginListener {
	public abstract void onStart();
	public abstract void onResult(boolean success);
	public abstract void onError(String s);
}
