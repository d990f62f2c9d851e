package com.cn.garreren.view;

/** PullGridViewRefresh's footer released: load the next page. */
public interface FooterRefreshListener {
	void onFooterRefresh(PullGridViewRefresh view);
}
