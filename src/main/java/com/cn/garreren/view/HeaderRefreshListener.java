package com.cn.garreren.view;

/** PullToRefreshView's header released. */
public interface HeaderRefreshListener {
	void onHeaderRefresh(PullToRefreshView view);
}
