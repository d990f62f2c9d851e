package com.cn.garreren;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.cn.garreren.callback.LiveCallback;
import com.cn.garreren.model.HomeData;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

/**
 * The home page's data (the reply {"data":{...}} as a String): with at least one banner it
 * becomes the page's dataSource and the views are bound and filled; the pull-to-refresh and
 * the spinner end either way.
 */
class MainCallback extends LiveCallback {
	private final UMainActivity activity;

	MainCallback(Context context, UMainActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		HomeData data = null;
		try {
			data = new Gson().fromJson(JsonParser.parseString((String) msg.obj)
					.getAsJsonObject().get("data"), HomeData.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (data != null && !data.getBanners().isEmpty()) {
			activity.dataSource = data;
			activity.bindViews();
			activity.populateViews();
			activity.bindListeners();
			activity.updateLastUpdated();
		}
		activity.refreshLayout.onRefreshComplete();
		View progress = activity.findViewById(R.id.main_progress);
		if (progress != null) {
			progress.setVisibility(View.GONE);
		}
	}
}
