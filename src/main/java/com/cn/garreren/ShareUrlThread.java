package com.cn.garreren;

/** Resolves MediaPlay1Activity's share address (message 64). */
class ShareUrlThread extends ShareUrlTask {
	ShareUrlThread(MediaPlay1Activity activity) {
		super(activity.handler, 64, activity.shareAddress);
	}
}
