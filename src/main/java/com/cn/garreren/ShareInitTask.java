package com.cn.garreren;

/** Works out where the share picture is kept, off the main thread. */
class ShareInitTask extends Thread {
	private final MediaPlayActivity activity;

	ShareInitTask(MediaPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.initShareImagePath();
	}
}
