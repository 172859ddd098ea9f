/*
 * Shared steps for the app's Robolectric tests, built so each chains into the next. startServer,
 * chooseSchool, login and scores walk from the login screen through the school list to the scores
 * screen as a user would. Server replies come back on other threads and are posted to the main
 * looper, so idleUntil both runs that looper and sleeps in real time until a condition holds. next
 * turns the intent an activity recorded into a live activity of the expected class.
 */
package com.zalbezo.score;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * Helpers of the app's tests: the stub server, waiting for work that background threads post,
 * and the activity that a screen started.
 */
class TestSupport {
	static StubServer startServer() throws Exception {
		// The static flag is cleared first, so a test's wait on it cannot pass on a load from an
		// earlier test.
		SchoolActivity.schoolListUpdated = false;
		return StubServer.start();
	}

	/** Runs the main looper, its clock going on with real time, until done says so, within 20 s. */
	static void idleUntil(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			// Each round advances the looper clock 10 ms, firing posted and delayed work, then
			// sleeps 10 ms so background threads can progress. The 20 s limit counts real time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
	}

	/** Builds and shows the activity that from started last, which must be of type. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// A null intent fails here too, printed as null, so a wrong or missing redirect gives a
		// readable failure rather than an exception.
		if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
			fail("expected " + type.getSimpleName() + ", got " + intent);
		}
		// The recorded intent is passed on, so the new activity keeps its extras.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static <T extends Activity> T open(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	/** Opens the school list from login, types the prefix and taps the first match. */
	static LoginActivity chooseSchool(String prefix) throws Exception {
		ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
		LoginActivity login = controller.get();
		// Tapping the school field starts SchoolActivity, which is recorded and then built from
		// that intent.
		login.schoolNameView.performClick();
		final SchoolActivity school = next(login, SchoolActivity.class);
		idleUntil(() -> SchoolActivity.schoolListUpdated);
		((EditText) school.findViewById(R.id.editText_school)).setText(prefix);
		ListView list = (ListView) school.findViewById(R.id.listView_school);
		// Once the prefix is typed, position 0 is the first matching school, and tapping it
		// finishes the list screen.
		shadowOf(list).performItemClick(0);
		assertTrue(school.isFinishing());
		// Robolectric does not return to the login screen by itself, so it is cycled through its
		// return path here, after which the chosen school shows in schoolNameView.
		controller.pause().stop().restart().start().resume();
		return login;
	}

	static void login(LoginActivity login, String user, String pass) {
		login.userEdit.setText(user);
		login.passEdit.setText(pass);
		// Login is called as the button's click handler would be, with null for the view.
		login.Login(null);
	}

	/** Logs in with the school of the prefix and opens the scores, as the login screen does. */
	static ScoreActivity scores(String prefix, String user, String pass) throws Exception {
		LoginActivity login = chooseSchool(prefix);
		login(login, user, pass);
		idleUntil(login::isFinishing);
		return next(login, ScoreActivity.class);
	}
}
