package com.cn.garreren;

/** Finds the share picture's path off the main thread. */
class ShareInitThread extends Thread {
	private final UShareActivity activity;

	ShareInitThread(UShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.prepareImagePath();
	}
}
