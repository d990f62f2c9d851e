/*
 * Turns the point-page JSON that PointLoadThread left in pointDatas into PointItem objects and
 * shows them in the grid, or shows the retry view when none parse. The spinner and its background
 * are hidden in both cases.
 */
package com.cn.garreren;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.cn.garreren.bean.PointItem;
import com.cn.garreren.callback.LiveCallback;
import com.cn.garreren.constant.Constant;
import com.cn.garreren.parser.JsonTools;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Message 31: the point pages of pointDatas ({"list":[...]}) fill the grid; without any, the
 * retry view shows.
 */
class PointMessageHandler extends LiveCallback {
	private final UPointActivity activity;

	PointMessageHandler(Context context, UPointActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Other message codes that reach this handler are ignored.
		if (msg.what != Constant.POINT_DATA) {
			return;
		}
		ArrayList items = JsonTools.list(activity.pointDatas, new TypeToken<ArrayList<PointItem>>() {
		});
		activity.loadingBar.setVisibility(View.GONE);
		activity.loadingBarBackground.setVisibility(View.GONE);
		// A null or empty list hides the grid and shows netLayout, whose RetryClickListener loads
		// again.
		if (items == null || items.isEmpty()) {
			activity.gridView.setVisibility(View.GONE);
			activity.netLayout.setVisibility(View.VISIBLE);
			return;
		}
		activity.items = items;
		// Each successful load replaces the adapter instead of updating the old one.
		activity.adapter = new PointGridAdapter(activity, items);
		activity.gridView.setAdapter(activity.adapter);
		activity.gridView.setVisibility(View.VISIBLE);
		activity.netLayout.setVisibility(View.GONE);
	}
}
