/*
 * Shares from MediaPlay1Activity through ShareListener.share, with the title taken from the
 * player's VideoInfo.
 */
package com.cn.garreren;

import cn.ixtato.player.entity.VideoInfo;
import cn.ixtato.player.fragment.MediaPlayFragment;

/** MediaPlay1Activity's share button, as the other player's (ShareListener). */
class ShareClickListener implements MediaPlayFragment.OnShareListener {
	private final MediaPlay1Activity activity;

	ShareClickListener(MediaPlay1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onShare(VideoInfo videoInfo) {
		activity.shareTitle = videoInfo.getTitle();
		// shtmlUrl is whatever PlayHandler last stored from message 64; if none arrived, it keeps
		// the screen's earlier value.
		activity.shareText = activity.shareTitle + " " + activity.shtmlUrl;
		// ShareListener.share sets the picture only when this static path is non-null.
		ShareListener.share(activity, activity.shareTitle, activity.shareText, activity.shtmlUrl,
				MediaPlay1Activity.shareImagePath);
	}
}
