package com.cn.garreren;

/** MediaPlay1Activity's player events, tracked as on demand. */
class PlayerEventListener extends PlayerListener {
	PlayerEventListener(MediaPlay1Activity activity) {
		super(activity, activity.vodPlay);
	}
}
