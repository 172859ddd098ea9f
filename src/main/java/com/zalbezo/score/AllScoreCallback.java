/*
 * Relays the progress of an all-scores request to a ScoreListener. A successful reply is parsed
 * into ScoreResults, handed on, and its raw text cached under "Allcj" plus the username for
 * ScoreClient.getCachedAllScores.
 */
package com.zalbezo.score;

import com.priroria.http.ErrorInfo;
import com.priroria.http.HttpCallback;
import com.priroria.http.ResponseData;

class AllScoreCallback implements HttpCallback {
	private final ScoreListener listener;
	final ScoreClient scoreClient;
	private final UserInfo userInfo;

	AllScoreCallback(final ScoreClient scoreClient, final ScoreListener listener,
			final UserInfo userInfo) {
		this.scoreClient = scoreClient;
		this.listener = listener;
		this.userInfo = userInfo;
	}

	@Override
	public void onStart() {
		listener.onStart();
	}

	@Override
	public void onSuccess(ResponseData response, String info, boolean success) {
		// The listener receives the results before the cache write. A failed reply passes its info
		// text to onError and caches nothing.
		if (success) {
			ScoreResults results = new ScoreResults(response.toString());
			listener.onLoaded(results);
			ScoreClient.saveCache(ScoreClient.appContext, "Allcj"
					+ userInfo.username, response.toString());
		} else
			listener.onError(info);
	}

	@Override
	public void onError(ErrorInfo errorInfo) {
		listener.onError(errorInfo.info);
	}

}
