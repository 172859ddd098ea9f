package com.zalbezo.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Before
	public void server() throws Exception {
		TestSupport.startServer();
	}

	private Intent redirect() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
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
		AccountClient.saveAutoLoginState(RuntimeEnvironment.getApplication(), true);
		AccountClient.saveLoginState(RuntimeEnvironment.getApplication(), true);
		assertEquals(ScoreActivity.class.getName(), redirect().getComponent().getClassName());
	}
}
