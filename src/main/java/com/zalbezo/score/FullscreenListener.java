/*
 * Stores a switch's checked state as the "fullscreen" boolean in the "Config.setting" preferences,
 * then has the SettingActivity apply it. The value is therefore already saved when applyFullscreen
 * runs.
 */
package com.zalbezo.score;

import android.widget.CompoundButton;

import com.priroria.a.prefs.PrefsHelper;

class FullscreenListener implements CompoundButton.OnCheckedChangeListener {
	final SettingActivity settingActivity;

	FullscreenListener(SettingActivity settingActivity) {
		this.settingActivity = settingActivity;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		PrefsHelper
				.withName("Config.setting")
				.putBoolean(
						settingActivity.getApplicationContext(),
						"fullscreen",
						isChecked);
		settingActivity.applyFullscreen(isChecked);
	}
}
