/*
 * Checks the app's boot. The application's start fetches release info from the stub server and
 * saves it. StartActivity redirects after one second, to login, or to the scores when auto-login
 * and a saved login are both set.
 */
package com.zalbezo.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.priroria.a.ui.AppVersion;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/** Before the app boots, so that its start reaches the stub server. */
	@BeforeClass
	public static void server() throws Exception {
		TestSupport.startServer();
	}

	@Test
	public void bootRefreshesTheSavedReleaseInfo() throws Exception {
		// Each new AppVersion reads the saved values again, so polling a fresh one waits until the
		// boot request's reply is saved. The wait relies on the stub release turning smartBannerAd
		// on.
		TestSupport.idleUntil(() -> new AppVersion(RuntimeEnvironment.getApplication()).smartBannerAd);
		AppVersion version = new AppVersion(RuntimeEnvironment.getApplication());
		assertEquals("1.1", version.versionName);
		assertEquals(3, version.adWallCount);
	}

	private Intent redirect() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// One second of looper time fires the delayed redirect, after which StartActivity has
		// finished itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertTrue(start.isFinishing());
		return shadowOf(start).getNextStartedActivity();
	}

	@Test
	public void opensLoginAfterOneSecond() {
		assertEquals(LoginActivity.class.getName(), redirect().getComponent().getClassName());
	}

	@Test
	public void opensScoresWhenAutoLoginAndLoggedIn() {
		// Auto-login and a saved login state, set together, send the start screen to the scores
		// instead of login.
		AccountClient.saveAutoLoginState(RuntimeEnvironment.getApplication(), true);
		AccountClient.saveLoginState(RuntimeEnvironment.getApplication(), true);
		assertEquals(ScoreActivity.class.getName(), redirect().getComponent().getClassName());
	}
}
