package com.zalbezo.score;

import android.widget.CompoundButton;

import com.priroria.a.prefs.PrefsHelper;

class FullscreenListener implements CompoundButton.OnCheckedChangeListener {
	final SettingActivity settingActivity;

	FullscreenListener(SettingActivity settingactivity) {
		this.settingActivity = settingactivity;
	}

	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		PrefsHelper
				.withName("Config.setting")
				.putBoolean(
						settingActivity.getApplicationContext(),
						"fullscreen",
						flag);
		settingActivity.applyFullscreen(flag);
	}
}
