/*
 * Hosts an ad screen. onCreate sets FrameLayout params to full width and wrapped height and finds
 * the ad container and the time label. It then starts AdWallTask on a background thread with the
 * activity and its version info. The handler is built with this activity when the object is
 * created. createAdView reuses the same layoutParams, so it needs onCreate to have run first.
 */
package com.zalbezo.score;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priroria.a.ui.AppVersion;

import net.youmi.android.banner.AdSize;
import net.youmi.android.banner.AdView;

public class AdWallActivity extends BaseActivity
{
	TextView timeView;
	LinearLayout adContainer;
	public View createAdView(){
    	layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
    	
    	// 实例化广告条
		AdView adView = new AdView(this, AdSize.FIT_SCREEN);

		// With an ARGB int, 0xFFFFFF has alpha zero, so this colour is fully transparent rather
		// than white.
		adView.setBackgroundColor(0xFFFFFF);
		return adView;
    }
	
    @SuppressLint("HandlerLeak") 
    Handler handler = new AdWallHandler(this);
    FrameLayout.LayoutParams layoutParams;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adwall);
		
    	layoutParams =  new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
    	
		adContainer = (LinearLayout)findViewById(R.id.linearLayout_adwall);
		timeView=(TextView)findViewById(R.id.textView_time);
		AppVersion av = new AppVersion(this);
		// Runs on a new thread so onCreate returns without waiting for the task.
		new Thread(new AdWallTask(this, av)).start();
		
	}

}
