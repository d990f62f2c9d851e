package com.cn.garreren;

import com.cn.garreren.constant.Constant;
import com.cn.garreren.http.HttpApi;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Loads the point pages (through the words-change API); a reply is kept as the offline copy
 * "pointDatas". Then message 31 shows the pages, or the copy when the request failed.
 */
class PointLoadThread extends Thread {
	private final UPointActivity activity;
	private final ArrayList<BasicNameValuePair> params;

	PointLoadThread(UPointActivity activity, ArrayList<BasicNameValuePair> params) {
		this.activity = activity;
		this.params = params;
	}

	@Override
	public void run() {
		String json = HttpApi.sendDataByHttpClientGet(Constant.wordsChangeUrl, params);
		if (json != null) {
			activity.prefs.edit().putString("pointDatas", json).commit();
			activity.pointDatas = json;
		} else {
			activity.pointDatas = activity.prefs.getString("pointDatas", null);
		}
		activity.messageHandler.sendEmptyMessage(Constant.POINT_DATA);
	}
}
