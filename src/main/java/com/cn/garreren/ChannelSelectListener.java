/*
 * Pairs the channel selector's show and hide events with MediaPlay1Activity's stopPlayer and
 * resumePlayer, so playback stops while the selector is open and resumes when it closes.
 */
package com.cn.garreren;

import com.cn.garreren.myview.ChannelSelectorView;

/** MediaPlay1Activity's channel picker: the player holds while it shows. */
class ChannelSelectListener implements ChannelSelectorView.Callback {
	private final MediaPlay1Activity activity;

	ChannelSelectListener(MediaPlay1Activity activity) {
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
