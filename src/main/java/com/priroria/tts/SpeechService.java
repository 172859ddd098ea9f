/*
 * Plays the speech for one text at a time. Each start command stops the earlier download and
 * player, builds the query from text and lan, and hands it to FileDownloader with a
 * ServiceDownloadListener. playDownloaded takes a finished file, replaces any player and starts
 * the progress posts. listener is fetched once in onCreate and gets the stop and error reports.
 */
package com.priroria.tts;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;

import java.io.File;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Downloads the speech of a text from the speech server into the app's cache and plays it.
 * SpeechManager starts it with the text and language, or with action "stop".
 */
public class SpeechService extends Service {
	private String serverUrl = "http://tts-server.example/";
	private String format = "wav";

	boolean deleteAfterPlay = false;
	String audioPath;
	FileDownloader downloader;
	SpeechListener listener;
	MediaPlayer player;
	/**
	 * Made with the service on the main thread, so progressUpdater runs there.
	 */
	Handler handler = new Handler();
	ProgressUpdater progressUpdater = new ProgressUpdater(this);

	@Override
	public void onCreate() {
		super.onCreate();
		listener = SpeechManager.getProxy();
		downloader = new FileDownloader(this);
		downloader.setCacheDir(new File(getCacheDir(), "tts").getPath());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null) {
			return START_NOT_STICKY;
		}
		if ("stop".equals(intent.getStringExtra("action"))) {
			stopSpeech();
			stopSelf();
		} else if (intent.getStringExtra("text") != null) {
			stopSpeech();
			try {
				String lan = intent.getStringExtra("lan");
				// Example: the text a b with no lan gives ?text=a+b&lan=, since URLEncoder turns
				// spaces into +.
				URL url = new URL(serverUrl + "?text="
						+ URLEncoder.encode(intent.getStringExtra("text"), "utf-8") + "&lan="
						+ URLEncoder.encode(lan == null ? "" : lan, "utf-8"));
				downloader.start(url, format, new ServiceDownloadListener(this), true);
			} catch (Exception ex) {
				// Nothing is downloaded then; the listener gets the exception with the fixed
				// message Exception.
				listener.onError(ex, "Exception");
			}
		}
		return START_NOT_STICKY;
	}

	/**
	 * Stops the download and the playback, and tells the listener when something played.
	 */
	private void stopSpeech() {
		downloader.cancel();
		// a download that ends after the stop reaches no listener, so it does not play
		downloader.listener = null;
		if (player != null) {
			releasePlayer();
			// Only a stop that ended a player is reported; stopping a download alone is silent.
			listener.onStop();
		}
	}

	private void releasePlayer() {
		// Removing the pending post first keeps progressUpdater from running after the player is
		// gone.
		handler.removeCallbacks(progressUpdater);
		player.release();
		player = null;
	}

	void playDownloaded(File f) {
		audioPath = f.getPath();
		try {
			if (player != null) {
				releasePlayer();
			}
			player = new MediaPlayer();
			player.setOnPreparedListener(new PlaybackPreparedListener(this));
			player.setOnCompletionListener(new PlaybackCompletionListener(this));
			player.setDataSource(audioPath);
			// prepare blocks until the file is ready, so start can follow at once.
			player.prepare();
			player.start();
			handler.post(progressUpdater);
		} catch (Exception ex) {
			listener.onError(ex, "Exception");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (player != null) {
			releasePlayer();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
