package com.cn.garreren.myview;

/** MyListView's pull-down: the list asks to be loaded again. */
public interface RefreshListener {
	void onRefresh();
}
