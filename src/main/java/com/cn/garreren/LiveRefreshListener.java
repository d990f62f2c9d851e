package com.cn.garreren;

import com.cn.garreren.myview.RefreshListener;

/** Pulling the live list down loads both lists again. */
class LiveRefreshListener implements RefreshListener {
	private final ULiveActivity activity;

	LiveRefreshListener(ULiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadData();
	}
}
