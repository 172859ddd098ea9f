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

	VersionCallback(ScoreClient scoreclient, VersionListener listener) {
		scoreClient = scoreclient;
		this.listener = listener;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(ResponseData response, String url, boolean cacheHited) {
		if (cacheHited) {
			try {
				JSONObject jsono = response.toJson();
				AppVersion version = new AppVersion(ScoreClient.appContext);
				version.appName = jsono.getString("AppName");
				version.upTime = jsono.getString("Uptime");
				version.versionName = jsono.getString("VersionName");
				version.newVersionCode = jsono.getInt("NewVersioncode");
				version.downUrl = jsono.getString("Downurl");
				version.versionNote = jsono.getString("VersionNote");
				try {
					version.showAd = jsono.getBoolean("ShowAD");
				} catch (Exception e) {
					try {
						int flag = jsono.getInt("ShowAD");
						version.showAd = (flag>0);
					} catch (Exception e1) {
						version.showAd = false;
					}
				}
				try {
					version.smartBannerAd = jsono
							.getBoolean("SmartBannerAD");
				} catch (Exception e) {
					try {
						int flag = jsono.getInt("SmartBannerAD");
						version.smartBannerAd = (flag>0);
					} catch (Exception e1) {
						version.smartBannerAd = false;
					}
				}
				try {
					version.adWallCount = jsono.getInt("AdWallCount");
				}
				catch(Exception e1)
				{
					version.adWallCount = 10;
				}
				version.save();
				if (listener != null)
					listener.onVersionFound(version);

			} catch (JSONException jsonexception) {

			}
		}
	}

	@Override
	public void onError(ErrorInfo errorinfo) {
	}

}
