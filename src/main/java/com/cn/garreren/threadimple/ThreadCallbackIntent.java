package com.cn.garreren.threadimple;

import android.content.Intent;

/**
 * A series lookup's results on the main thread: the id of the episode to play, then the player
 * screen's intent.
 */
public interface ThreadCallbackIntent {
	void callBackVid(String videoPlayID);

	void callBackIntent(Intent intent);
}
