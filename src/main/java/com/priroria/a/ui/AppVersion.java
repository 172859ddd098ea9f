/*
 * Holds update and ad settings stored in the "APPVersion" preferences file, next to the installed
 * app's version code and name from PackageManager. The constructor loads every stored field;
 * callers change the public fields and call save to write them back. needsUpdate compares the
 * stored newest version code with the installed one. It can also require that DelayTime
 * milliseconds have passed since the time recorded by setMtime.
 */
package com.priroria.a.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Date;

public class AppVersion {
	public int newVersionCode;
	private int fileSize;
	public int adWallCount;
	public int nowVersionCode;
	public String nowVersionName;
	public int minVersionCode;
	public String versionName;
	public String upTime;
	public String versionNote;
	public String downUrl;
	public String appName;
	public boolean showAd;
	public boolean smartBannerAd;
	private Context context;

	public AppVersion(Context context) {
		SharedPreferences pref = context.getSharedPreferences("APPVersion",
				Context.MODE_PRIVATE);
		// Missing keys fall back to 0, "" or false, except AdWallCount, which defaults to 1.
		this.newVersionCode = pref.getInt("NewVersioncode", 0);
		this.fileSize = pref.getInt("FileSize", 0);
		this.adWallCount = pref.getInt("AdWallCount", 1);
		// Read from the installed package, not from the stored NowVersioncode that save writes.
		this.nowVersionCode = getVersionCode(context);
		this.nowVersionName = getVersionName(context);
		this.minVersionCode = pref.getInt("Minversioncode", 0);
		this.versionName = pref.getString("VersionName", "");
		this.upTime = pref.getString("Uptime", "");
		this.versionNote = pref.getString("VersionNote", "");
		this.downUrl = pref.getString("Downurl", "");
		this.appName = pref.getString("AppName", "");
		this.showAd = pref.getBoolean("ShowAd", false);
		this.smartBannerAd = pref.getBoolean("SmartBannerAD", false);
		this.context = context;
	}

	/**
	 * Returns "" if the package is not found.
	 */
	public static String getVersionName(Context context) {
		String strVersion = "";
		try {
			PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			strVersion = pkgInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return strVersion;
	}

	public long getDelayTime() {
		SharedPreferences pref = context.getSharedPreferences("APPVersion",
				Context.MODE_PRIVATE);
		// The default is 1000 * 60 * 30 = 1,800,000 ms, which is 30 minutes. This class never
		// writes DelayTime.
		return pref.getLong("DelayTime", 1000 * 60 * 30);
	}

	public static int getVersionCode(Context context) {
		int intVersion = 0;
		try {
			PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			intVersion = pkgInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return intVersion;
	}

	public void setMtime(long mtime) {
		SharedPreferences pref = context.getSharedPreferences("APPVersion",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putLong("mtime", mtime);
		editor.commit();
	}

	public boolean needsUpdate(boolean checkDelay) {
		boolean result = true;
		long nowTime = new Date().getTime();
		if (checkDelay) {
			// Example: newVersionCode 5, installed 4, and mtime 10 minutes ago gives 1,800,000 <
			// 600,000, which is false; after 31 minutes it is true. If mtime was never set it
			// reads 0, so the delay has already passed.
			result = newVersionCode > nowVersionCode
					&& getDelayTime() < nowTime - getMtime();
		} else {
			result = newVersionCode > nowVersionCode;
		}
		return result;
	}

	public long getMtime() {
		SharedPreferences pref = context.getSharedPreferences("APPVersion",
				Context.MODE_PRIVATE);
		return pref.getLong("mtime", 0);
	}

	/**
	 * nowVersionName, mtime and DelayTime are not written here.
	 */
	public void save() {
		SharedPreferences pref = context.getSharedPreferences("APPVersion",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("NewVersioncode", this.newVersionCode);
		editor.putInt("Minversioncode", this.minVersionCode);
		editor.putInt("NowVersioncode", this.nowVersionCode);
		editor.putInt("FileSize", this.fileSize);
		editor.putString("VersionName", this.versionName);
		editor.putString("Uptime", this.upTime);
		editor.putString("VersionNote", this.versionNote);
		editor.putString("Downurl", this.downUrl);
		editor.putString("AppName", this.appName);
		editor.putBoolean("ShowAd", this.showAd);
		editor.putBoolean("SmartBannerAD", this.smartBannerAd);
		editor.putInt("AdWallCount", this.adWallCount);
		editor.commit();
	}
}
