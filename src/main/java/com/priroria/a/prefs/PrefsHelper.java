/*
 * Reads and writes string and boolean values in the private SharedPreferences file named by
 * prefsName, fetching the file from the passed Context on every call. Any exception is swallowed:
 * getString then returns "" rather than defaultValue, getBoolean returns false, and a put is
 * dropped.
 */
package com.priroria.a.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
	private String prefsName;

	/**
	 * Every call returns a helper of its own for the file name, so a helper kept from an earlier
	 * call keeps its file.
	 */
	public static PrefsHelper withName(String prefsName) {
		PrefsHelper helper = new PrefsHelper();
		helper.prefsName = prefsName;
		return helper;
	}

	/**
	 * Package-private, so other packages get instances only through withName.
	 */
	PrefsHelper() {
	}

	public String getString(Context context, String key, String defaultValue) {
		String string = "";
		try {
			SharedPreferences pref = context.getSharedPreferences(this.prefsName, 0);
			string = pref.getString(key, defaultValue);
		} catch (Exception ex) {
		}
		return string;
	}

	public boolean getBoolean(Context context, String key, boolean defaultValue) {
		boolean bool = false;
		try {
			SharedPreferences pref = context.getSharedPreferences(this.prefsName, 0);
			bool = pref.getBoolean(key, defaultValue);
		} catch (Exception ex) {
		}
		return bool;
	}

	public void putString(Context context, String key, String value) {
		try {
			SharedPreferences pref = context.getSharedPreferences(this.prefsName, 0);
			SharedPreferences.Editor editor = pref.edit();
			editor.putString(key, value);
			// commit writes synchronously. Its boolean result is not checked.
			editor.commit();
		} catch (Exception ex) {
		}
	}

	public void putBoolean(Context context, String key, boolean value) {
		try {
			SharedPreferences pref = context.getSharedPreferences(this.prefsName, 0);
			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean(key, value);
			editor.commit();
		} catch (Exception ex) {
		}
	}
}
