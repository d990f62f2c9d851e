/*
 * Runs the request on its own thread once start() is called. The parsed result travels to the
 * callback's thread as message 0, with the VideoSet as the message object.
 */
package com.cn.garreren;

import com.cn.garreren.callback.LiveCallback;
import com.cn.garreren.constant.Constant;
import com.cn.garreren.http.HttpApi;
import com.cn.garreren.model.VideoSet;
import com.cn.garreren.parser.JsonTools;

import java.util.List;

import org.apache.http.NameValuePair;

/** Loads an album's videos (Constant.videoListUrl) as a VideoSet for its callback. */
class AlbumRequestTask extends Thread {
	private final LiveCallback target;
	private final List<? extends NameValuePair> params;

	AlbumRequestTask(PointMoiveActivity activity, List<? extends NameValuePair> params) {
		// The screen's loader field is the callback, so the result goes to that screen.
		this(activity.loader, params);
	}

	AlbumRequestTask(LiveCallback target, List<? extends NameValuePair> params) {
		this.target = target;
		this.params = params;
	}

	@Override
	public void run() {
		String json = HttpApi.sendDataByHttpClientGet(Constant.videoListUrl, params);
		// Whatever stringToBean returns is sent without a check, so the receiver must handle a
		// failed request or parse itself.
		target.obtainMessage(0, JsonTools.stringToBean(json, VideoSet.class)).sendToTarget();
	}
}
