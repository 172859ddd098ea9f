/*
 * Checks the About screen end to end with Robolectric: its texts, the speech service it starts,
 * the merged audio file and the player's life until the end or until About is left. The service is
 * built by hand from the intent About sent and driven through its commands, and the main looper is
 * idled so posted work runs.
 */
package com.priroria.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import com.zalbezo.score.AboutActivity;
import com.zalbezo.score.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AboutSpeechTest {
	private ActivityController<AboutActivity> about;
	private SpeechService service;

	/**
	 * Opens About and runs the service that it started, as the device would, until the speech
	 * plays. The device's part: the player knows a 3 s length for any file.
	 */
	@Before
	public void openAbout() throws Exception {
		StubServer.start();
		// Any data source reports a 3000 ms duration, so playback ends 3 s after it starts.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		about = Robolectric.buildActivity(AboutActivity.class).setup();
		Intent speak = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(about.get().getNoticeText(), speak.getStringExtra("text"));
		// startCommand(0, 1) calls onStartCommand with flags 0 and start id 1.
		service = Robolectric.buildService(SpeechService.class, speak).create().startCommand(0, 1).get();
		long end = System.currentTimeMillis() + 30000;
		// Waits up to 30 seconds until playDownloaded has started a player.
		while ((service.player == null || !service.player.isPlaying()) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		assertTrue(service.player.isPlaying());
	}

	@Test
	public void aboutShowsTheAppAndPlaysItsNoticeToTheEnd() throws Exception {
		assertEquals("查成绩1.0", ((TextView) about.get().findViewById(R.id.textView_about_name)).getText());
		assertEquals(about.get().getAboutText(),
				((TextView) about.get().findViewById(R.id.textView_about_text)).getText().toString());
		// the notice's speech, several blocks long, was merged into one WAV file
		assertTrue(new java.io.File(service.audioPath).length() > 1024 * 1024);
		MediaPlayer player = service.player;
		// 3100 ms passes the 3000 ms length, so completion fires; the test then expects the player
		// to be released and the field cleared.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertNull(service.player);
	}

	@Test
	public void leavingAboutStopsTheSpeech() throws Exception {
		MediaPlayer player = service.player;
		// Leaving About makes it send the stop command, read below as the next started service.
		about.pause().stop().destroy();
		Intent stop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals("stop", stop.getStringExtra("action"));
		// Delivered by hand: stopSpeech releases the player, then stopSelf runs.
		service.onStartCommand(stop, 0, 2);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertTrue(shadowOf(service).isStoppedBySelf());
	}
}
