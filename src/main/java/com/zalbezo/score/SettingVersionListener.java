/*
 * Forwards an AppVersion to SettingActivity.showVersionResult. When used as the listener of a
 * version check, it runs after VersionCallback has saved that version.
 */
package com.zalbezo.score;

import com.priroria.a.ui.AppVersion;

class SettingVersionListener implements VersionListener {
	final SettingActivity settingActivity;

	SettingVersionListener(SettingActivity settingActivity) {
		this.settingActivity = settingActivity;
	}

	public void onVersionFound(AppVersion version) {
		settingActivity.showVersionResult(version);
	}
}
