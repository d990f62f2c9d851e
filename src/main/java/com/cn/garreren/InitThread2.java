package com.cn.garreren;

/** Works out where MediaPlay1Activity's share picture is kept, off the main thread. */
class InitThread2 extends Thread {
	private final MediaPlay1Activity activity;

	InitThread2(MediaPlay1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadShareImage();
	}
}
