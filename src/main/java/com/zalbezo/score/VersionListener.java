/*
 * Receives the AppVersion that VersionCallback built and saved.
 */
package com.zalbezo.score;

import com.priroria.a.ui.AppVersion;

public interface VersionListener {
	public abstract void onVersionFound(AppVersion v);
}
