/*
 * main drives JUnit by hand. JUnitCore runs the one test method, and the exit code reports whether
 * the run passed. The class-level hook has already started the stub server and pointed the JVM's
 * proxy properties at it. The test then runs three steps that must stay in this order: build
 * StartActivity, advance the main looper a full second so its delayed redirect fires, then build
 * the activity that the redirect named and print its visible text.
 */
package com.zalbezo.score;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The start, not a test: runs the app in its host, Robolectric, against the stub server. The host
 * boots MyApplication; this opens StartActivity as the launcher does, lets its redirect happen and
 * prints the screen it lands on. README: mvn -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	public static void main(String[] args) {
		// JUnitCore reads the @RunWith annotation, so the test still gets Robolectric's Android
		// environment when started from main.
		Result result = JUnitCore.runClasses(AppStart.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		// Exit status 1 on any failure lets the command that launched this fail too.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Test
	public void start() throws Exception {
		Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// One second of looper time is the same span StartTest relies on for StartActivity's
		// delayed redirect.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// Robolectric only records the redirect and does not launch it, so the started intent is
		// read back here.
		Intent intent = shadowOf(start).getNextStartedActivity();
		// forName plus asSubclass turns the intent's component name into an Activity class, and
		// asSubclass throws if the named class is not an Activity. The same intent is passed on,
		// so the screen gets its extras.
		Activity screen = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
		// answers of the servers that the screen asked at its start
		for (int i = 0; i < 100; i++) {
			// A hundred rounds of 10 ms looper time plus 10 ms of real sleep take about two
			// seconds, with no early exit, so replies that arrive later are not printed.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView());
	}

	/** Each text that shows, a hint in brackets where a field is empty. */
	private static void print(View view) {
		// isShown also checks the parents, so a hidden view or ancestor cuts off its whole
		// subtree.
		if (!view.isShown()) {
			return;
		}
		// EditText and Button are TextViews too, so a field prints its text, or its hint when
		// empty, and is never descended into.
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			if (text.getText().length() > 0) {
				System.out.println("  " + text.getText());
			} else if (text.getHint() != null) {
				System.out.println("  [" + text.getHint() + "]");
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
