package com.cn.garreren.view;

/** PullToRefreshView's footer released. */
public interface FooterRefreshListener2 {
	void onFooterRefresh(PullToRefreshView view);
}
