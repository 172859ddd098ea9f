/*
 * Relays the progress of a profile request to a ProfileListener. A successful reply is parsed into
 * StudentProfile, handed on, and its raw text cached under "Profile" plus the username for
 * AccountClient.getCachedProfile.
 */
package com.zalbezo.score;

import com.priroria.http.ErrorInfo;
import com.priroria.http.HttpCallback;
import com.priroria.http.ResponseData;

class ProfileCallback implements HttpCallback {
	private final ProfileListener listener;
	final AccountClient accountClient;
	private final UserInfo userInfo;

	ProfileCallback(AccountClient accountClient, final ProfileListener listener,
			final UserInfo userInfo) {
		this.accountClient = accountClient;
		this.listener = listener;
		this.userInfo = userInfo;
	}

	@Override
	public void onStart() {
		listener.onStart();
	}

	@Override
	public void onSuccess(ResponseData response, String info, boolean success) {
		// The listener receives the profile before the cache write. A failed reply only reaches
		// onError and leaves the earlier cache in place.
		if (success) {
			StudentProfile profile = new StudentProfile(response.toString());
			listener.onLoaded(profile);
			AccountClient.saveCache(AccountClient.appContext, "Profile"
					+ userInfo.username, response.toString());
		} else
			listener.onError(info);
	}

	@Override
	public void onError(ErrorInfo errorInfo) {
		listener.onError(errorInfo.info);
	}

}
