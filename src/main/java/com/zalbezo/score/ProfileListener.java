/*
 * Receives profile progress: onStart, then onLoaded with the parsed profile or onError with a
 * message.
 */
package com.zalbezo.score;

public interface ProfileListener {
	public abstract void onStart();
	public abstract void onLoaded(StudentProfile obj);
	public abstract void onError(String s);
}
