package com.cn.garreren;

/** The share address resolved again as the player comes back. */
class ResumeShareUrlTask extends ShareUrlTask {
	ResumeShareUrlTask(MediaPlayActivity activity) {
		super(activity);
	}
}
