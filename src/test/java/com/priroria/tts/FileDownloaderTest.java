/*
 * Runs FileDownloader against StubServer, a local HttpServer and a closed port, recording each
 * callback as a line. It checks a body split into blocks and merged, a second request served from
 * the cache, a server error, bodies with no length or zero length, and parts left on disk from
 * earlier. Each test uses a fresh temporary cache directory.
 */
package com.priroria.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {
	private static final String SPEECH = "http://tts-server.example/?lan=en&text=";

	/** Writes down what the downloader tells, one line each, and a wrong state during progress. */
	class Recorder implements DownloadListener {
		final List<String> events = new ArrayList<String>();
		File file;
		int totalBytes;

		public void onStart() {
			events.add("start");
		}

		public void onStop() {
			events.add("stop");
		}

		public void onProgress(int downloadedBytes, int totalBytes) {
			this.totalBytes = totalBytes;
			// Any state other than downloading during progress becomes its own line, which the
			// expected lists never contain.
			if (downloader.state != DownloadState.downloading) {
				events.add("state " + downloader.state);
			}
			// Consecutive progress calls collapse into one line, so the lists show one progress
			// per part.
			if (!events.get(events.size() - 1).equals("progress")) {
				events.add("progress");
			}
		}

		public void onDownloadComplete(File f, int index, int total) {
			file = f;
			events.add("complete " + index + "/" + total);
		}

		public void onError(Exception error, String msg) {
			events.add("error " + msg);
		}
	}

	private File cacheDir;
	private FileDownloader downloader;

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		cacheDir = Files.createTempDirectory("tts").toFile();
		// Built with null; the cache directory is set directly.
		downloader = new FileDownloader(null);
		downloader.setCacheDir(cacheDir.getPath());
	}

	/** Downloads url and waits for the error or the last part. */
	private Recorder download(String url) throws Exception {
		Recorder recorder = new Recorder();
		downloader.start(new URL(url), "wav", recorder, true);
		long end = System.currentTimeMillis() + 20000;
		while ((recorder.events.isEmpty()
				|| !recorder.events.get(recorder.events.size() - 1).matches("error.*|complete (\\d+)/\\1"))
				&& System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		return recorder;
	}

	@Test
	public void bodyOfSeveralBlocksArrivesMergedAndIsThenCached() throws Exception {
		downloader.setBlockSize(16 * 1024);
		Recorder first = download(SPEECH + "hello+world");
		// Example: 40,000 bytes give 40000 / 16384 + 1 = 3 parts.
		int parts = first.totalBytes / (16 * 1024) + 1;
		assertTrue(parts > 1);
		String expected = "[start";
		for (int i = 1; i <= parts; i++) {
			// For 3 parts: start, then progress, complete 1/3 and so on up to progress, complete
			// 3/3.
			expected += ", progress, complete " + i + "/" + parts;
		}
		assertEquals(expected + "]", first.events.toString());
		assertEquals(first.totalBytes, first.file.length());
		// The joined file starts with the WAV header tag.
		assertEquals("RIFF", new String(Files.readAllBytes(first.file.toPath()), 0, 4, "US-ASCII"));
		// the parts are gone once merged
		assertEquals(1, cacheDir.list().length);

		Recorder second = download(SPEECH + "hello+world");
		// The cached file is reported at once as the single part, with no progress and the same
		// path.
		assertEquals("[start, complete 1/1]", second.events.toString());
		assertEquals(first.file, second.file);
	}

	@Test
	public void serverErrorReachesOnError() throws Exception {
		Recorder recorder = download(SPEECH);
		// The request with empty text is expected to end in the code 400 error and leave the cache
		// empty.
		assertEquals("[start, error error code: 400]", recorder.events.toString());
		assertTrue(cacheDir.list().length == 0);
	}

	@Test
	public void bodyOfUnknownOrNoLengthIsDownloaded() throws Exception {
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// answers the path's text, chunked with no length, or an empty body of length 0
		server.createContext("/", exchange -> {
			byte[] body = exchange.getRequestURI().getPath().substring(1).getBytes("US-ASCII");
			// In HttpServer a length of 0 means chunked with no length, and -1 means no body.
			exchange.sendResponseHeaders(200, body.length == 0 ? -1 : 0);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		Recorder chunked = download(url + "RIFF");
		// The four bytes arrive as one progress line before completion.
		assertEquals("[start, progress, complete 1/1]", chunked.events.toString());
		assertEquals("RIFF", new String(Files.readAllBytes(chunked.file.toPath()), "US-ASCII"));
		Recorder empty = download(url);
		// An empty body gives no progress at all, but still one complete with an empty file.
		assertEquals("[start, complete 1/1]", empty.events.toString());
		assertEquals(0, empty.file.length());
		server.stop(0);
	}

	@Test
	public void partsLeftFromAnEarlierCallAreJoinedInPartOrder() throws Exception {
		// no server answers, so the joined parts are taken as they are
		ServerSocket socket = new ServerSocket(0);
		String url = "http://127.0.0.1:" + socket.getLocalPort() + "/speech";
		socket.close();
		// Part names are built from the whole file's path: x.wav becomes x_0.wav to x_10.wav.
		String whole = downloader.getCachePath(url, "wav");
		String expected = "";
		for (int i = 0; i <= 10; i++) {
			Files.write(new File(whole.replace(".wav", "_" + i + ".wav")).toPath(),
					("<" + i + ">").getBytes("US-ASCII"));
			expected += "<" + i + ">";
		}
		Recorder recorder = download(url);
		assertEquals("[start, complete 1/1]", recorder.events.toString());
		// The result needs <0> through <10> in number order; sorting the names as text would put
		// _10 right after _1.
		assertEquals(expected, new String(Files.readAllBytes(recorder.file.toPath()), "US-ASCII"));
	}
}
