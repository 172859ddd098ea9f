/*
 * Posts requests to the score server with HttpPostTask through one shared instance from
 * ApiManagerHolder; SendFeedBack sends title and content and maps the HTTP callbacks onto a
 * FeedBackListener.
 */
package com.zalbezo.score;

import com.priroria.http.HttpPostTask;

import java.util.HashMap;
import java.util.Map;

public class ApiManager {
	/**
	 * A 15-second connect timeout, used for every request.
	 */
	private static int timeoutMillis = 15000;

	private String baseUrl = "http://score-server.example/";

	ApiManager() {
	}

	public static ApiManager getInstance() {
		return ApiManagerHolder.instance;
	}

	/* 发送反馈 */
	public void SendFeedBack(String title, String content, FeedBackListener listener) {
		HttpPostTask task = new HttpPostTask(baseUrl + "index.php/Index/feedback/", "utf-8");
		task.setConnectTimeout(timeoutMillis);

		Map<String, String> params = new HashMap<String, String>();
		params.put("title", title);
		params.put("content", content);

		task.execute(params, new FeedBackRequestCallback(this, listener));
	}
}
