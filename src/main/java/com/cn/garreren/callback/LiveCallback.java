package com.cn.garreren.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The oldest version's screens get their loaded data on this handler: a worker thread sends the
 * message, and the screen's subclass shows it on the main thread.
 */
public class LiveCallback extends Handler {
	protected final Context context;

	public LiveCallback(Context context) {
		super(Looper.getMainLooper());
		this.context = context;
	}
}
