/*
 * Holds one package-wide PrefsHelper, created with no file name set.
 */
package com.priroria.a.prefs;

class PrefsHolder {
	final static PrefsHelper instance = new PrefsHelper();
}
