package com.cn.garreren;

import com.cn.garreren.myview.ChannelSelectorView;

/** The channel picker over the player: the player holds while it shows. */
class PlayerCallback implements ChannelSelectorView.Callback {
	private final MediaPlayActivity activity;

	PlayerCallback(MediaPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelectorShown() {
		activity.stopPlayer();
	}

	@Override
	public void onSelectorHidden() {
		activity.resumePlayer();
	}
}
