package com.cn.garreren;

/** Hands the home data the splash gave (extra "main") to the home page's callback. */
class InitThread extends Thread {
	private final UMainActivity activity;

	InitThread(UMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.callback.obtainMessage(0, activity.mainParam).sendToTarget();
	}
}
