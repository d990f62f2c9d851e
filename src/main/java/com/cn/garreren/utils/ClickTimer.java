package com.cn.garreren.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A one-shot timer: OnTimeEndListener hears once the given seconds have passed after start(),
 * unless stop() or close() came first.
 */
public class ClickTimer {
	public interface OnTimeEndListener {
		void onTimeEnd();
	}

	private final int seconds;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnTimeEndListener listener;
	private final Runnable end = new Runnable() {
		@Override
		public void run() {
			if (listener != null) {
				listener.onTimeEnd();
			}
		}
	};

	public ClickTimer(int seconds) {
		this.seconds = seconds;
	}

	public void setOnTimeEndListener(OnTimeEndListener listener) {
		this.listener = listener;
	}

	public void start() {
		handler.removeCallbacks(end);
		handler.postDelayed(end, seconds * 1000L);
	}

	public void stop() {
		handler.removeCallbacks(end);
	}

	public void close() {
		stop();
		listener = null;
	}
}
