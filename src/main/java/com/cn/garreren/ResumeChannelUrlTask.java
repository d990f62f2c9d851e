package com.cn.garreren;

/** The live share address resolved again as the player comes back. */
class ResumeChannelUrlTask extends ChannelUrlTask {
	ResumeChannelUrlTask(MediaPlayActivity activity) {
		super(activity);
	}
}
