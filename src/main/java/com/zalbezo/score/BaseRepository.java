/*
 * Static helpers over one PrefsHelper file, so every caller reads and writes the same key store.
 */
package com.zalbezo.score;

import android.content.Context;

import com.priroria.a.prefs.PrefsHelper;

/**
 * Server answers kept for the next start, in the "Cache" preferences file.
 */
public class BaseRepository {
	private static final String cacheName = "Cache";

	public static void saveCache(Context context, String key, String value) {
		// The key and file name must match loadCache's for the value to come back.
		PrefsHelper.withName(cacheName).putString(context, key, value);
	}

	/**
	 * A missing key gives defaultValue itself, so callers may compare it by reference.
	 */
	public static String loadCache(Context context, String key, String defaultValue) {
		return PrefsHelper.withName(cacheName).getString(context, key, defaultValue);
	}
}
