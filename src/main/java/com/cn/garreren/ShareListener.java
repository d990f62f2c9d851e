package com.cn.garreren;

import android.content.Context;

import com.cn.garreren.onekeyshare.OnekeyShare;

import cn.ixtato.player.entity.VideoInfo;
import cn.ixtato.player.fragment.MediaPlayFragment;

/**
 * The player's share button: the video's title, with the share address the screen resolved, and
 * the share picture, to the platform the user picks.
 */
class ShareListener implements MediaPlayFragment.OnShareListener {
	private final MediaPlayActivity activity;

	ShareListener(MediaPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShare(VideoInfo videoInfo) {
		activity.shareTitle = videoInfo.getTitle();
		activity.shareSummary = activity.shareTitle + " " + activity.shareUrl;
		share(activity, activity.shareTitle, activity.shareSummary, activity.shareUrl,
				MediaPlayActivity.shareImagePath);
	}

	static void share(Context context, String title, String text, String url, String imagePath) {
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle(title);
		oks.setText(text);
		oks.setTitleUrl(url);
		oks.setUrl(url);
		if (imagePath != null) {
			oks.setImagePath(imagePath);
		}
		oks.show(context);
	}
}
