/*
 * Implemented by AppFeedBackCallback and called by FeedBackRequestCallback.
 */
package com.zalbezo.score;

/**
 * onSendStart comes first, then onSendResult with the server's verdict and message.
 */
public interface FeedBackListener {
	public abstract void onSendStart();
	public abstract void onSendResult(boolean success, String info);
}
