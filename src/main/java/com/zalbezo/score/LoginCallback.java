/*
 * Holds the details of one login attempt until the server replies. It saves them through
 * AccountClient.saveUserConfig only when the reply reports success, so a failed attempt leaves the
 * stored account as it was.
 */
package com.zalbezo.score;

import com.priroria.http.ErrorInfo;
import com.priroria.http.HttpCallback;
import com.priroria.http.ResponseData;

class LoginCallback implements HttpCallback {
	private final String username;
	private final String password;
	private final String school;
	private final int index;
	private final LoginListener listener;
	final AccountClient accountClient;
	
	LoginCallback(AccountClient accountClient,String user, String pass, String schoolName, int index,
			final LoginListener listener) {
		this.accountClient = accountClient;
		this.username = user;
		this.password = pass;
		this.school = schoolName;
		this.index = index;
		this.listener = listener;
	}

	/**
	 * Left empty because AccountClient.Login already calls listener.onStart before executing the
	 * task.
	 */
	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(ResponseData response, final String info, final boolean success) {

		if (success) {
			AccountClient.saveUserConfig(AccountClient.appContext, username, password, school,
					index);
		}
		// Called for both outcomes and after the save, so on success a listener calling
		// getUserInfo sees the new credentials.
		listener.onResult(success);
		
	}

	@Override
	public void onError(ErrorInfo errorInfo) {
		listener.onError(errorInfo.info);
	}
}
