package com.cn.garreren;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.cn.garreren.callback.LiveCallback;

import java.util.ArrayList;

/**
 * The live lists: shown in the list, or, when none came, the retry view; the spinner and the
 * pull-to-refresh end.
 */
class LiveDataListener extends LiveCallback {
	private final ULiveActivity activity;

	LiveDataListener(Context context, ULiveActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.progressImage.setVisibility(View.GONE);
		activity.progressBackground.setVisibility(View.GONE);
		if (msg.obj == null) {
			activity.liveListView.setVisibility(View.GONE);
			activity.loadingView.setVisibility(View.VISIBLE);
		} else {
			activity.liveList = (ArrayList) msg.obj;
			activity.liveAdapter = new LiveListAdapter(activity, activity.liveList);
			activity.liveListView.setAdapter(activity.liveAdapter);
			activity.liveListView.setVisibility(View.VISIBLE);
		}
		activity.liveListView.refreshComplete();
	}
}
