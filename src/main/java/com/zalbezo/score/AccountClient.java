/*
 * Keeps the student's credentials and login flags in the private "user_config" preferences, and
 * sends login and profile requests through HttpPostTask. getInstance stores the given Context in
 * the static appContext and returns the single instance from AccountClientHolder. loadUserInfo,
 * Login, fetchProfile, getCachedProfile and the callbacks all read appContext, so getInstance must
 * run first. Login posts the chosen school URL with the credentials, and LoginCallback saves them
 * only after a successful reply. fetchProfile later reads them back through getUserInfo, and
 * ProfileCallback caches the reply under "Profile" plus the username, where getCachedProfile finds
 * it.
 */
package com.zalbezo.score;

import android.content.Context;
import android.content.SharedPreferences;

import com.priroria.http.HttpPostTask;
import com.priroria.http.StringCodec;

import java.util.HashMap;
import java.util.Map;

public class AccountClient extends BaseRepository {
	/**
	 * Connect timeout in milliseconds (15 s), set on the login and profile tasks only.
	 */
	private static int timeoutMillis = 15000;

	/**
	 * Replaced on every getInstance call, so it always holds the context passed most recently.
	 */
	static Context appContext;

	private String baseUrl = "https://score-server.example/";

	AccountClient() {
	}

	/**
	 * The instance is the same on every call; only appContext changes.
	 */
	public static AccountClient getInstance(Context context) {
		appContext = context;
		return AccountClientHolder.instance;
	}

	/**
	 * A null user, pass or school leaves that stored value as it was, but index is always written.
	 * The password is stored after StringCodec.encode, and loadUserInfo decodes it. Any exception
	 * drops the whole write silently.
	 */
	public static void saveUserConfig(Context context, String user,
			String pass, String school, int index) {
		try {
			SharedPreferences.Editor editor = context.getSharedPreferences(
					"user_config", Context.MODE_PRIVATE).edit();
			if (user != null)
				editor.putString("user", user);
			if (pass != null)
				editor.putString("pass", StringCodec.encode(pass));
			if (school != null)
				editor.putString("school", school);
			editor.putInt("index", index);
			// commit writes before returning, so a getUserInfo call right after a successful login
			// sees the new values.
			editor.commit();
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * Sets the "islogin" flag that isLoggedIn and StartRedirect read; failures are ignored.
	 */
	public static void saveLoginState(Context context, boolean islogin) {
		try {
			SharedPreferences.Editor editor = context.getSharedPreferences(
					"user_config", Context.MODE_PRIVATE).edit();
			editor.putBoolean("islogin", islogin);
			editor.commit();
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * The key "isAutologin" must match the one isAutoLoginEnabled reads.
	 */
	public static void saveAutoLoginState(Context context, boolean isAutoLogin) {
		try {
			SharedPreferences.Editor editor = context.getSharedPreferences(
					"user_config", Context.MODE_PRIVATE).edit();
			editor.putBoolean("isAutologin", isAutoLogin);
			editor.commit();
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * Gives false when the flag was never saved or when reading throws.
	 */
	public static boolean isLoggedIn(Context context) {
		boolean islogin = false;
		try {
			SharedPreferences settings = context.getSharedPreferences(
					"user_config", Context.MODE_PRIVATE);
			islogin = settings.getBoolean("islogin", false);
		} catch (Exception e) {
			return islogin;
		}
		return islogin;
	}

	public static boolean isAutoLoginEnabled(Context context) {
		boolean isAutoLogin = false;
		try {
			SharedPreferences settings = context.getSharedPreferences(
					"user_config", Context.MODE_PRIVATE);
			isAutoLogin = settings.getBoolean("isAutologin", false);
		} catch (Exception e) {
			return isAutoLogin;
		}
		return isAutoLogin;
	}

	/**
	 * Starts from UserInfo's defaults ("" strings, null school, index -1) and fills index,
	 * password, school and username in that order. If a step throws, the fields already read are
	 * kept and the rest stay at their defaults. A missing school name falls back to "==", which is
	 * passed to SchoolDb.findSchoolByName.
	 */
	private UserInfo loadUserInfo() {
		SharedPreferences settings;
		UserInfo info = new UserInfo(this);
		try {
			settings = appContext.getSharedPreferences(
					"user_config", Context.MODE_PRIVATE);
			info.index = settings.getInt("index", 0);
			info.password = StringCodec.decode(settings.getString(
					"pass", ""));
			info.school = SchoolDb.findSchoolByName(appContext,
					settings.getString("school", "=="));
			info.username = settings.getString(
					"user", "");
		} catch (Exception e) {
			return info;
		}
		return info;
	}

	public static UserInfo getUserInfo(Context context) {
		return AccountClient.getInstance(context).loadUserInfo();
	}

	/**
	 * listener.onStart runs before any check, so the error paths also follow onStart. A null
	 * school or an empty URL list reports onError and sends nothing. An index past the last URL is
	 * reset to 0: with 2 URLs and index 2, 2 > 1 gives 0. The reset index is handed to
	 * LoginCallback, so that value is the one saved.
	 */
	public void Login(String user, String pass, String schoolName, int index,
			final LoginListener listener) {
		listener.onStart();
		// The endpoint is baseUrl plus the path that StringCodec.decode returns, with "utf-8" as
		// the second argument.
		HttpPostTask task = new HttpPostTask(baseUrl
				+ StringCodec
						.decode("/2/4n3ibi5nbg3d9oae3Lcxft7.1e3p9g3h3/3p3x4/4e3I3d3n2"),
				"utf-8");
		task.setConnectTimeout(timeoutMillis);

		Map<String, String> params = new HashMap<String, String>();
		School school = SchoolDb
				.findSchoolByName(appContext, schoolName);
		if (school == null)
			listener.onError("School is null");
		else if (school.urls.size() == 0)
			listener.onError("URL错误");
		else {
			if (index > school.urls.size() - 1)
				index = 0;
			params.put("url", (String) school.urls.get(index));
			params.put("user", user);
			params.put("pass", pass);
			task.execute(params, new LoginCallback(this, user, pass,
					schoolName, index, listener));
		}
	}

	/**
	 * Sends the stored credentials. When the stored school is null or the index is out of range
	 * (for example the default -1), the exception is swallowed and the request goes out without
	 * "url".
	 */
	public void fetchProfile(final ProfileListener listener) {
		HttpPostTask task = new HttpPostTask(baseUrl
				+ StringCodec
						.decode("/c/3eaicl5nai4d0f8ecodxar3.0p8pd/fh8xfpae0/ad8Icn4"),
				"utf-8");
		task.setConnectTimeout(timeoutMillis);

		Map<String, String> params = new HashMap<String, String>();
		UserInfo user = getUserInfo(appContext);
		try {
			params.put("url", (String) user.school.urls.get(user.index));
		} catch (Exception e) {
		}
		params.put("user", user.username);
		params.put("pass", user.password);

		task.execute(params, new ProfileCallback(this, listener, user));
	}

	/**
	 * Parses the reply that ProfileCallback cached under "Profile" plus the current username. The
	 * "" default passed to loadCache is checked for, and it gives null.
	 */
	public StudentProfile getCachedProfile() {
		UserInfo user = getUserInfo(appContext);
		String cache = loadCache(appContext, "Profile"
				+ user.username, "");
		if(cache == ""){
			return null;
		}
		return new StudentProfile(cache);
	}
}
