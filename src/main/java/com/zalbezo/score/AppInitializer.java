/*
 * One shared instance, reached through AppInitializerHolder, whose init asks ScoreClient for a
 * version check.
 */
package com.zalbezo.score;

import android.content.Context;

/**
 * Start-up work of MyApplication: refreshes the saved release info that StartActivity and
 * AdWallActivity read.
 */
public class AppInitializer {

	/**
	 * Package-private; other code goes through getInstance.
	 */
	AppInitializer() {
	}

	public static AppInitializer getInstance() {
		return AppInitializerHolder.instance;
	}

	/**
	 * VersionCallback saves the release info; with no listener nobody else is told.
	 */
	public void init(Context context) {
		ScoreClient.getInstance(context).checkVersion(null);
	}
}
