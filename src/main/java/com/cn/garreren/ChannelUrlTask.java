package com.cn.garreren;

import com.cn.garreren.http.HttpApi;

import org.json.JSONObject;

/**
 * Resolves a live share address (one with "channel="): the channel's hls2 stream from its live
 * answer, or none (null) when it has none.
 */
class ChannelUrlTask extends Thread {
	private final MediaPlayActivity activity;

	ChannelUrlTask(MediaPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String url;
		try {
			url = new JSONObject(HttpApi.sendDataByHttpClientGet(activity.shareAddress))
					.getJSONObject("hls_url").getString("hls2");
		} catch (Exception e) {
			url = null;
		}
		activity.handler.obtainMessage(63, url).sendToTarget();
	}
}
