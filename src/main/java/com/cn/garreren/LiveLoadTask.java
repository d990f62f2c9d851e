package com.cn.garreren;

import com.cn.garreren.constant.Constant;
import com.cn.garreren.http.HttpApi;
import com.cn.garreren.model.LiveBean;
import com.cn.garreren.parser.JsonTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads both live lists (through the words-change API) and hands them, one after the other, to
 * the live tab's loadListener; null when neither came.
 */
class LiveLoadTask extends Thread {
	private final ULiveActivity activity;

	LiveLoadTask(ULiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<LiveBean> first = JsonTools.liveResult(
				HttpApi.sendDataByHttpClientGet(Constant.wordsChangeUrl, activity.apiParams));
		List<LiveBean> second = JsonTools.liveResult(
				HttpApi.sendDataByHttpClientGet(Constant.wordsChangeUrl, activity.apiParams2));
		ArrayList<LiveBean> all = null;
		if (first != null || second != null) {
			all = new ArrayList<LiveBean>();
			if (first != null) {
				all.addAll(first);
			}
			if (second != null) {
				all.addAll(second);
			}
		}
		activity.loadListener.obtainMessage(0, all).sendToTarget();
	}
}
