package com.cn.garreren;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cn.garreren.model.LiveBean;
import com.cn.garreren.utils.UCNTVUtils;

import cn.ixtato.player.entity.VideoInfo;

/**
 * A channel opens the player live (VideoInfo flag 101) on its address, with its picture as
 * "shareImgUrl" and its share page kept as "shareadd". The list's first row is its pull header.
 */
class LiveItemClickListener implements AdapterView.OnItemClickListener {
	private final ULiveActivity activity;

	LiveItemClickListener(ULiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = position - 1;
		if (activity.liveList == null || index < 0 || index >= activity.liveList.size()) {
			return;
		}
		LiveBean bean = (LiveBean) activity.liveList.get(index);
		activity.liveTitle = bean.getTitle();
		activity.videoInfo = new VideoInfo();
		activity.videoInfo.setFlag(101);
		activity.videoInfo.setTitle(bean.getTitle());
		activity.videoInfo.setDetailUrl(bean.getUrl());
		activity.videoInfo.setChannelId(UCNTVUtils.getString(bean.getUrl()));
		activity.prefs.edit().putString("shareadd", bean.getShareUrl()).commit();
		Intent intent = new Intent().setClassName(activity, LoaderCallback.PLAYER);
		intent.putExtra(VideoInfo.class.getName(), activity.videoInfo);
		intent.putExtra("shareImgUrl", bean.getChannelImgUrl());
		activity.startActivity(intent);
	}
}
