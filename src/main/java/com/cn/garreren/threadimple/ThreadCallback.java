package com.cn.garreren.threadimple;

/**
 * The result of a background request, handed back on the main thread.
 */
public interface ThreadCallback {
	void callBack(String callback);
}
