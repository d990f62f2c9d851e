package com.cn.garreren.myview;

/** MyListView's end reached: the list asks for more. */
public interface LoadListener {
	void onLoad();
}
