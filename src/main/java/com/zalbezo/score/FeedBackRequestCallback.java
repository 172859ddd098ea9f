/*
 * Turns HttpPostTask's callbacks into FeedBackListener calls: a response passes the server's flag
 * and info on, and an error becomes a failure.
 */
package com.zalbezo.score;

import com.priroria.http.ErrorInfo;
import com.priroria.http.HttpCallback;
import com.priroria.http.ResponseData;

class FeedBackRequestCallback implements HttpCallback {
	private final FeedBackListener listener;
	final ApiManager apiManager;

	FeedBackRequestCallback(ApiManager apiManager, FeedBackListener listener) {
		this.apiManager = apiManager;
		this.listener = listener;
	}

	@Override
	public void onStart() {
		listener.onSendStart();
	}

	@Override
	public void onSuccess(ResponseData data, String info, boolean isSuccess) {
		listener.onSendResult(isSuccess, info);
	}

	@Override
	public void onError(ErrorInfo errorInfo) {
		// errorCode is dropped; only the error's text reaches the listener.
		listener.onSendResult(false, errorInfo.info);
	}
}
