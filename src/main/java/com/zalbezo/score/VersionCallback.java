/*
 * Maps a version reply onto a fresh AppVersion. Six keys are required, and the ad fields fall back
 * to defaults. After version.save the result reaches the listener; failures leave no trace.
 */
package com.zalbezo.score;

import com.priroria.a.ui.AppVersion;
import com.priroria.http.ErrorInfo;
import com.priroria.http.HttpCallback;
import com.priroria.http.ResponseData;

import org.json.JSONException;
import org.json.JSONObject;

/* 获取版本信息 得到返回信息后进行初始化，然后通知监听器 */
class VersionCallback implements HttpCallback {
	private final VersionListener listener;
	final ScoreClient scoreClient;

	VersionCallback(ScoreClient scoreClient, VersionListener listener) {
		this.scoreClient = scoreClient;
		this.listener = listener;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(ResponseData response, String info, boolean success) {
		if (success) {
			try {
				// AppName, Uptime, VersionName, NewVersioncode, Downurl and VersionNote are
				// required. If any is missing or of the wrong type, a JSONException jumps to the
				// empty catch, so nothing is saved and the listener is not called.
				JSONObject json = response.toJson();
				AppVersion version = new AppVersion(ScoreClient.appContext);
				version.appName = json.getString("AppName");
				version.upTime = json.getString("Uptime");
				version.versionName = json.getString("VersionName");
				version.newVersionCode = json.getInt("NewVersioncode");
				version.downUrl = json.getString("Downurl");
				version.versionNote = json.getString("VersionNote");
				// ShowAD is accepted as a boolean or as a number, where 1 gives true and 0 gives
				// false. If it is absent or of another type, showAd is false. SmartBannerAD below
				// follows the same rule.
				try {
					version.showAd = json.getBoolean("ShowAD");
				} catch (Exception e) {
					try {
						int flag = json.getInt("ShowAD");
						version.showAd = (flag>0);
					} catch (Exception e1) {
						version.showAd = false;
					}
				}
				try {
					version.smartBannerAd = json
							.getBoolean("SmartBannerAD");
				} catch (Exception e) {
					try {
						int flag = json.getInt("SmartBannerAD");
						version.smartBannerAd = (flag>0);
					} catch (Exception e1) {
						version.smartBannerAd = false;
					}
				}
				// AdWallCount falls back to 10 when it is absent or not a number.
				try {
					version.adWallCount = json.getInt("AdWallCount");
				}
				catch(Exception e1)
				{
					version.adWallCount = 10;
				}
				// The version is saved before the listener sees it, so the listener can rely on
				// the stored copy.
				version.save();
				if (listener != null)
					listener.onVersionFound(version);

			} catch (JSONException e) {

			}
		}
	}

	/**
	 * Network errors are dropped, and a reply with success false also does nothing in onSuccess.
	 */
	@Override
	public void onError(ErrorInfo errorInfo) {
	}

}
