/*
 * Settings screen whose public methods taking a View, in the form used for layout click handlers,
 * open the about, ad wall, feedback and login screens or the app and game walls. It also shows the
 * saved fullscreen preference in a check box, shows the logout button only while logged in, and
 * reports the result of a version check.
 */
package com.zalbezo.score;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;

import com.priroria.a.prefs.PrefsHelper;
import com.priroria.a.ui.AppVersion;

import net.youmi.android.diy.DiyManager;

public class SettingActivity extends BaseActivity {
	Button logoutButton;

	void showVersionResult(AppVersion version) {
		// No version info means nothing is shown.
		if (version == null)
			return;

		// needsUpdate(false) picks between the update dialog and a toast naming the current
		// version.
		if (version.needsUpdate(false)) {
			// 需要更新
			new UpdateDialog(SettingActivity.this).show();

		} else {
			showToast(version.nowVersionName + "已经是最新版本了！");
		}
	}

	public void About(View view) {
		startActivity(new Intent(getApplicationContext(), AboutActivity.class));
	}

	public void AdWall(View view) {
		startActivity(new Intent(getApplicationContext(), AdWallActivity.class));
	}

	public void AppWall(View view) {
		DiyManager.showRecommendAppWall(this);
	}

	public void FeedBack(View view) {
		startActivity(new Intent(getApplicationContext(), FeedBackActivity.class));
	}

	public void GameWall(View view) {
		DiyManager.showRecommendGameWall(this);
	}

	public void Logout(View view) {
		// Opens the login screen and closes settings; nothing else is done here.
		startActivity(new Intent(getApplicationContext(), LoginActivity.class));

		finish();
	}

	public void Version(View view) {
		ScoreClient.getInstance(getApplicationContext()).checkVersion(
				new SettingVersionListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		ScrollView mainBody = (ScrollView) findViewById(R.id.scrollView_body);

		mainBody.setVerticalScrollBarEnabled(false);
		mainBody.setVerticalFadingEdgeEnabled(false);

		// Reads the fullscreen flag from the Config.setting preferences, false if never saved.
		boolean isFullscreen = PrefsHelper.withName("Config.setting")
				.getBoolean(getApplicationContext(), "fullscreen", false);
		CheckBox fullscreenCheckBox = (CheckBox) findViewById(R.id.checkBox_fullscreen);
		logoutButton = (Button) findViewById(R.id.button_logout);

		// The listener is attached before setChecked, so when the saved value differs from the
		// box's initial state the listener runs once on opening.
		fullscreenCheckBox
				.setOnCheckedChangeListener(new FullscreenListener(this));

		fullscreenCheckBox.setChecked(isFullscreen);

		if (!AccountClient.isLoggedIn(this)) {
			logoutButton.setVisibility(View.GONE);
		} else {
			logoutButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// Login state may have changed on another screen, so the button's visibility is checked
		// again on return.
		if (!AccountClient.isLoggedIn(this)) {
			logoutButton.setVisibility(View.GONE);
		} else {
			logoutButton.setVisibility(View.VISIBLE);
		}
	}
}
