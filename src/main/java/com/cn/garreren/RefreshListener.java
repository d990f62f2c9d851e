package com.cn.garreren;

import android.widget.ScrollView;

import com.cn.garreren.swipepullrefresh.pullrefresh.PullToRefreshBase;

/** Pulling the home page down loads it again; offline the pull just ends. */
class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
	private final UMainActivity activity;

	RefreshListener(UMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		activity.loadData();
		if (!activity.isNetworkConnected()) {
			refreshView.onRefreshComplete();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
	}
}
