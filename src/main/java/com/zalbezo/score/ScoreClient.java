/*
 * Sends score and version requests through HttpPostTask and reads cached score replies back. As in
 * AccountClient, getInstance stores the context in the static appContext, which every method and
 * the callbacks use. The score fetches take the credentials and school URL from
 * AccountClient.getUserInfo, so a successful login must have saved them first. Their callbacks
 * cache replies under "Allcj" or "Bxqcj" plus the username, and the getCached methods read those
 * keys.
 */
package com.zalbezo.score;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.priroria.http.HttpPostTask;
import com.priroria.http.StringCodec;

import java.util.HashMap;
import java.util.Map;

public class ScoreClient extends BaseRepository {
	private static int timeoutMillis = 15000;

	static Context appContext;

	private String baseUrl = "https://score-server.example/";

	ScoreClient() {
	}

	public static ScoreClient getInstance(Context context) {
		appContext = context;
		return ScoreClientHolder.instance;
	}

	/* 发送获取全部成绩请求 */
	public void fetchAllScores(final ScoreListener listener) {
		HttpPostTask task = new HttpPostTask(baseUrl
				+ StringCodec.decode("/a/8jbicccn8ladcl9e3a8xa/d.8x3pbeehedcp3n6/8I3"), "utf-8");
		task.setConnectTimeout(timeoutMillis);

		Map<String, String> params = new HashMap<String, String>();
		// A null school or an out-of-range index (the default is -1) throws inside the try, and
		// the request is sent without "url".
		UserInfo user = AccountClient.getUserInfo(appContext);
		try {
			params.put("url", (String) user.school.urls.get(user.index));
		} catch (Exception e) {
		}
		params.put("user", user.username);
		params.put("pass", user.password);

		task.execute(params, new AllScoreCallback(this, listener, user));
	}
	
	/* 发送获取版本信息请求 */
	public void checkVersion(final VersionListener listener) {
		// Posts the OS release, the SDK string, the model and the phone's device and subscriber
		// ids with mod "score". Unlike the score requests, it sets no connect timeout and passes
		// no charset.
		String release = Build.VERSION.RELEASE;
		String api_version = Build.VERSION.SDK;
		String model = Build.MODEL;
		TelephonyManager tm = (TelephonyManager) appContext
				.getSystemService(Context.TELEPHONY_SERVICE);

        String imei = tm.getDeviceId();
        String imsi = tm.getSubscriberId();
        
		HttpPostTask task = new HttpPostTask(baseUrl+"index.php/Index/version/");

		Map<String, String> params = new HashMap<String, String>();

		params.put("imei", imei);
		params.put("imsi", imsi);
		params.put("model", model);
		params.put("android_version", release);
		params.put("api_version", api_version);
		params.put("mod", "score");

		// VersionCallback acts only on a successful reply; network errors reach no listener.
		task.execute(params, new VersionCallback(this, listener));
	}
	
	/* 发送获取当前学期成绩请求 */
	public void fetchCurrentScores(final ScoreListener listener) {
		HttpPostTask task = new HttpPostTask(baseUrl
				+ StringCodec.decode("/c/4j0i0c0n6q0d6x4edb6x6/9.fxfp0e2h8d3pcn0/9If"), "utf-8");
		task.setConnectTimeout(timeoutMillis);

		Map<String, String> params = new HashMap<String, String>();
		// Same fallback as fetchAllScores: a lookup that throws leaves "url" out of the request.
		UserInfo user = AccountClient.getUserInfo(appContext);
		try {
			params.put("url", (String) user.school.urls.get(user.index));
		} catch (Exception e) {
		}
		params.put("user", user.username);
		params.put("pass", user.password);

		task.execute(params, new CurrentScoreCallback(this, listener, user));
	}

	/**
	 * Returns the reply cached by CurrentScoreCallback for the current username, or null when
	 * loadCache returns the "" default.
	 */
	public ScoreResults getCachedCurrentScores() {
		UserInfo user = AccountClient.getUserInfo(appContext);
		String cache = loadCache(appContext, "Bxqcj"
				+ user.username, "");
		if(cache == ""){
			return null;
		}
		return new ScoreResults(cache);
	}
	
	/**
	 * Returns the reply cached by AllScoreCallback under "Allcj" plus the username, or null on the
	 * "" default.
	 */
	public ScoreResults getCachedAllScores() {
		UserInfo user = AccountClient.getUserInfo(appContext);
		String cache = loadCache(appContext, "Allcj"
				+ user.username, "");
		if(cache == ""){
			return null;
		}
		return new ScoreResults(cache);
	}
}
