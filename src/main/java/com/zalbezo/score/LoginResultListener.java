/*
 * Drives LoginActivity's loading dialog during a login: it is shown on start, then either replaced
 * by the target screen or left with a message for one second.
 */
package com.zalbezo.score;

import android.content.Intent;

class LoginResultListener implements LoginListener {
	final LoginActivity activity;

	LoginResultListener(LoginActivity login) {
		activity = login;
	}

	public void onStart() {
		activity.loadingDialog.show("正在登录");
	}

	/**
	 * On success the login state and the auto-login box are saved, and the target screen
	 * replaces login.
	 */
	public void onResult(boolean success) {
		if (success) {
			AccountClient.saveLoginState(activity.getApplicationContext(), true);
			AccountClient.saveAutoLoginState(activity.getApplicationContext(),
					activity.autoLoginBox.isChecked());
			// Dismissed before finish so the dialog does not outlive its activity.
			activity.loadingDialog.dismiss();
			activity.startActivity(new Intent(activity.getApplicationContext(),
					LoginActivity.targetClass));
			activity.finish();
		} else {
			activity.loadingDialog.setMessage("登录失败，用户名或密码错误");
			activity.loadingDialog.dismissAfter(1000);
		}
	}

	/**
	 * Failures other than rejected credentials show the given text.
	 */
	public void onError(String info) {
		activity.loadingDialog.setMessage(info);
		activity.loadingDialog.dismissAfter(1000);
	}
}
