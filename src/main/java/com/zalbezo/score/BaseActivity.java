/*
 * Shared base of the app's screens on FullscreenActivity, adding toast and dialog helpers, a
 * settings shortcut and the saved full-screen choice.
 */
package com.zalbezo.score;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.priroria.a.prefs.PrefsHelper;
import com.priroria.a.ui.FullscreenActivity;
import com.priroria.a.ui.ToastUtils;

public class BaseActivity extends FullscreenActivity {

	public void showToast(String message) {
		ToastUtils.showToast(getApplicationContext(), message);
	}

	public void showMessage(String message) {
		// The OK button has no listener, so tapping it only closes the dialog.
		new AlertDialog.Builder(this).setMessage(message)
				.setPositiveButton("确定", null).show();
	}

	/**
	 * Public with one View parameter, the form that a layout's onClick attribute calls.
	 */
	public void Menu(View view) {
		startActivity(new Intent(getApplicationContext(), SettingActivity.class));
	}

	public void applyFullscreen(boolean fullscreen) {
		setFullscreen(fullscreen);
	}

	/**
	 * Applies the full screen flag saved by the settings screen.
	 */
	public void initLayout() {
		applyFullscreen(PrefsHelper.withName("Config.setting").getBoolean(
				getApplicationContext(), "fullscreen", false));
	}
}
