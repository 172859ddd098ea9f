/*
 * Covers the settings screen's version check, the update dialog's download, install and error
 * paths, the fullscreen preference and the ad wall, all against the stub server's release data.
 * updateDialog is the shared entry: it calls Version and waits until Robolectric records an
 * UpdateDialog. The later tests drive that dialog through its view holder and its installState
 * field. The error test swaps the dialog's download URL to reach each failure state, then restores
 * it to check that the install button retries.
 */
package com.zalbezo.score;

import static com.zalbezo.score.TestSupport.idleUntil;
import static com.zalbezo.score.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.priroria.a.prefs.PrefsHelper;

import java.io.File;
import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
	@Before
	public void server() throws Exception {
		TestSupport.startServer();
	}

	/** Checks the version from the settings screen and returns the update dialog it opened. */
	private static UpdateDialog updateDialog() throws Exception {
		SettingActivity setting = open(SettingActivity.class);
		setting.Version(null);
		// getLatestDialog holds the last dialog shown in this test, so the wait ends only once the
		// version reply has opened an UpdateDialog.
		idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
		UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void newerReleaseOpensTheUpdateDialog() throws Exception {
		UpdateDialog dialog = updateDialog();
		// The dialog opening at all shows that the stub's release 1.1 counts as newer than the
		// installed build, and its tag layout is visible.
		assertEquals("最新版本：1.1", dialog.viewHolder.versionNameText.getText().toString());
		assertEquals(View.VISIBLE, dialog.viewHolder.tagLayout.getVisibility());
	}

	@Test
	public void currentReleaseGivesTheToast() throws Exception {
		SettingActivity setting = open(SettingActivity.class);
		// Raising the installed versionCode to 2 stops the stub release from counting as newer, so
		// Version gives the up-to-date toast instead of the dialog.
		shadowOf(setting.getPackageManager()).getInternalMutablePackageInfo(
				setting.getPackageName()).versionCode = 2;
		setting.Version(null);
		// The latest toast is null until one is shown in this test, so the wait ends at the first
		// toast.
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("1.0已经是最新版本了！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void updateIsDownloadedAndInstalled() throws Exception {
		UpdateDialog dialog = updateDialog();
		dialog.viewHolder.downButton.performClick();
		// The downloading layout appears as soon as the button is tapped, before any bytes arrive.
		// installState 2 marks the finished download.
		assertEquals(View.VISIBLE, dialog.viewHolder.downloadingLayout.getVisibility());
		idleUntil(() -> dialog.installState == 2);
		assertEquals(100, dialog.viewHolder.progressBar.getProgress());
		File apk = new File(dialog.downloadDir, "查成绩V1.1.apk");
		// The file is named after release 1.1, and its length must equal the 204800 bytes the stub
		// serves.
		assertEquals(204800, apk.length());

		// once downloaded, the first back press only warns
		dialog.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(dialog.isShowing());
		dialog.viewHolder.installButton.performClick();
		// The install intent is read from the application's shadow, where its start is recorded.
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The intent points at the downloaded file itself, typed as an APK, and tapping install
		// closes the dialog.
		assertEquals(apk.getPath(), install.getData().getPath());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void badAddressAndNetworkFailureAreToldApart() throws Exception {
		UpdateDialog dialog = updateDialog();
		String downUrl = dialog.versionInfo.downUrl;
		// The stub has no route for this path and answers 404. The dialog reports that as state 3,
		// with its bad-address message and its OK label on the button.
		dialog.versionInfo.downUrl = "http://score-server.example/download/none.apk";
		dialog.viewHolder.downButton.performClick();
		idleUntil(() -> dialog.installState == 3);
		assertEquals(dialog.badUrlMessage, dialog.viewHolder.downloadingNote.getText().toString());
		assertEquals(dialog.okText, dialog.viewHolder.installButton.getText().toString());

		// Port 0 picks a free port, and closing the socket at once leaves nothing listening there.
		// The download then cannot connect and ends in state 4 with the no-network message.
		ServerSocket socket = new ServerSocket(0);
		dialog.versionInfo.downUrl = "http://localhost:" + socket.getLocalPort() + "/score.apk";
		socket.close();
		dialog.viewHolder.downButton.performClick();
		idleUntil(() -> dialog.installState == 4);
		assertEquals(dialog.noNetworkMessage, dialog.viewHolder.downloadingNote.getText().toString());
		// retry
		dialog.versionInfo.downUrl = downUrl;
		// After a network failure the install button starts the download again, this time with the
		// restored URL, and it reaches state 2.
		dialog.viewHolder.installButton.performClick();
		idleUntil(() -> dialog.installState == 2);
	}

	@Test
	public void fullscreenBoxIsKeptAcrossARestart() throws Exception {
		// Checking the box applies fullscreen to this screen at once. The destroy and fresh open
		// then show that the choice is read back from storage.
		ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
		((CheckBox) controller.get().findViewById(R.id.checkBox_fullscreen)).setChecked(true);
		assertTrue(controller.get().isFullscreen());
		controller.pause().stop().destroy();
		SettingActivity again = open(SettingActivity.class);
		assertTrue(((CheckBox) again.findViewById(R.id.checkBox_fullscreen)).isChecked());
		assertTrue((again.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// a settings helper keeps its file while the cache takes a helper of its own
		PrefsHelper setting = PrefsHelper.withName("Config.setting");
		// saveCache runs between the helper's creation and its use, to check that caching does not
		// move the helper already made onto another file. A fresh helper by the same name must
		// then read false.
		BaseRepository.saveCache(again, "key", "value");
		setting.putBoolean(again, "fullscreen", false);
		assertFalse(PrefsHelper.withName("Config.setting").getBoolean(again, "fullscreen", true));
	}

	@Test
	public void adWallShowsTheReleasesAdViewsThenTheCountdown() throws Exception {
		// updateDialog runs first so the release info is fetched and saved, and the wall shows the
		// release's number of ad views.
		updateDialog();
		AdWallActivity wall = open(AdWallActivity.class);
		// The countdown text appears once the wall has built its views. Three ad views match the
		// release's count, and the countdown starts from 10 s.
		idleUntil(() -> wall.timeView.getText().toString().startsWith("倒计时"));
		assertEquals(3, wall.adContainer.getChildCount());
		assertEquals("倒计时： 10 s", wall.timeView.getText().toString());
	}
}
