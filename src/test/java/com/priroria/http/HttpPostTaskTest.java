/*
 * Sends one real POST per case through HttpPostTask and checks the callback's code and text for a
 * refused connection, a malformed address, a missing page, a non-object answer and a good one.
 */
package com.priroria.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HttpPostTaskTest {
	/** Posts to url and returns what the callback was told last: "error N" or "success". */
	private static String post(String url) throws Exception {
		// An array, so the anonymous callback can store its result.
		final String[] told = new String[1];
		Map params = new HashMap();
		params.put("user", "x");
		new HttpPostTask(url).execute(params, new HttpCallback() {
			public void onStart() {
			}

			public void onSuccess(ResponseData data, String info, boolean status) {
				told[0] = "success";
			}

			public void onError(ErrorInfo errorinfo) {
				told[0] = "error " + errorinfo.errorCode + " " + errorinfo.info;
			}
		});
		long end = System.currentTimeMillis() + 20000;
		// Idles the main looper so posted callbacks run, and sleeps so the request thread can
		// progress; gives up after 20 seconds.
		while (told[0] == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		// Still null on timeout, which fails the caller's assertEquals.
		return told[0];
	}

	@Test
	public void failuresGiveTheirErrorCodes() throws Exception {
		StubServer.start();
		// Binding port 0 picks a free port; closing it leaves nothing listening, so the connect is
		// refused.
		ServerSocket socket = new ServerSocket(0);
		int closedPort = socket.getLocalPort();
		socket.close();
		assertEquals("error 301 网络连接失败", post("http://localhost:" + closedPort + "/"));
		// htp is no known protocol, so the URL cannot even be built.
		assertEquals("error 101 地址错误", post("htp://score-server.example/"));
		// a page that is not there, and an answer that isn't the expected JSON object
		assertEquals("error 2 数据解析失败", post("http://score-server.example/no-such-page"));
		assertEquals("error 2 数据解析失败", post("http://score-server.example/download/score-1.1.apk"));
		assertEquals("success", post("http://score-server.example/index.php/Index/version/"));
	}
}
