/*
 * Runs AppInitializer with the application context once per process, before any activity.
 */
package com.zalbezo.score;

import android.app.Application;

public class MyApplication extends Application{
	@Override
    public void onCreate() {
        AppInitializer.getInstance().init(getApplicationContext());
     }
}
