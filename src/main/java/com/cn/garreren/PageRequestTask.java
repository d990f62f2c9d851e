/*
 * Runs one GET off the main thread and posts what JsonTools.stringToBean makes of the reply to
 * activity.pageLoader as message 0, where the page is merged into the grid. The page number and
 * filters come entirely from the params the caller built.
 */
package com.cn.garreren;

import com.cn.garreren.constant.Constant;
import com.cn.garreren.http.HttpApi;
import com.cn.garreren.model.AlbumList;
import com.cn.garreren.parser.JsonTools;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

/** Loads one page of a point page's albums (Constant.videoAlbumUrl) for the page loader. */
class PageRequestTask extends Thread {
	private final PointMoiveActivity activity;
	private final ArrayList<NameValuePair> params;

	PageRequestTask(PointMoiveActivity activity, ArrayList<NameValuePair> params) {
		this.activity = activity;
		this.params = params;
	}

	@Override
	public void run() {
		String json = HttpApi.sendDataByHttpClientGet(Constant.videoAlbumUrl, params);
		// The message is handled on the handler's own thread, not on this one.
		activity.pageLoader.obtainMessage(0, JsonTools.stringToBean(json, AlbumList.class))
				.sendToTarget();
	}
}
