/*
 * Launch screen that shows a smart banner when AppVersion enables it and, after 1000 ms, runs a
 * StartRedirect built with this activity through a handler on the main thread.
 */
package com.zalbezo.score;

import android.os.Bundle;
import android.os.Handler;

import com.priroria.a.ui.AppVersion;

import net.youmi.android.smart.SmartBannerManager;

public class StartActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppVersion version = new AppVersion(this);

		if (version.smartBannerAd) {
			SmartBannerManager.init(this);
			SmartBannerManager.show(this);
		}

		Handler handler = new Handler();
		handler.postDelayed(new StartRedirect(this), 1000);
	}

}
