package com.cn.garreren.player;

import android.os.Bundle;

import com.cn.garreren.constant.Constant;
import com.cn.garreren.model.PointVideoList;
import com.cn.garreren.parser.JsonTools;

import java.util.List;

import cn.ixtato.player.entity.VideoInfo;

/**
 * The videos of a set beside the video (Constant.videoListUrl), by their number (type 4, the
 * episodes) or their title (type 5, the best); a tap plays the video in the player.
 */
public class SelectInfoFragment extends RightInfoFragment<PointVideoList> {
	private static final int TYPE_BEST = 5;

	public static SelectInfoFragment newInstance(String vsetId, int type) {
		SelectInfoFragment fragment = new SelectInfoFragment();
		Bundle args = new Bundle();
		args.putString("vsetId", vsetId);
		args.putInt("type", type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected String url() {
		return Constant.videoListUrl + "?page=1&pageSize=100&sort=asc&videoAlbum_id="
				+ getArguments().getString("vsetId");
	}

	@Override
	protected List<PointVideoList> parse(String reply) {
		return JsonTools.bigImgResult(reply).getVideoList();
	}

	@Override
	protected String title(PointVideoList video) {
		return getArguments().getInt("type") == TYPE_BEST ? video.getVideoTitle() : video.getNum();
	}

	@Override
	protected void pick(PointVideoList video) {
		VideoInfo info = new VideoInfo();
		info.setPort(true);
		info.setFlag(100);
		info.setRate(201);
		info.setTitle(video.getVideoTitle());
		info.setVid(video.getVideoPlayID());
		player().playVideo(info);
	}
}
