/*
 * Implements the three hooks of RightInfoFragment. parse turns the reply into LiveBean entries
 * with JsonTools.liveResult, title labels each row, and pick builds a VideoInfo for the tapped
 * channel and hands it to player(). Instances come from newInstance, which stores the address
 * under "url".
 */
package com.cn.garreren.player;

import android.os.Bundle;

import com.cn.garreren.model.LiveBean;
import com.cn.garreren.parser.JsonTools;
import com.cn.garreren.utils.UCNTVUtils;

import java.util.List;

import cn.ixtato.player.entity.VideoInfo;

/**
 * The channels beside the video, from the channel list address ({"list":[LiveBean...]}); a tap
 * plays the channel live in the player.
 */
public class ChannelInfoFragment extends RightInfoFragment<LiveBean> {

	public static ChannelInfoFragment newInstance(String url) {
		ChannelInfoFragment fragment = new ChannelInfoFragment();
		Bundle args = new Bundle();
		args.putString("url", url);
		// The address goes in the arguments bundle, which Android keeps when it recreates the
		// fragment.
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected List<LiveBean> parse(String reply) {
		// For a null or malformed reply this is null, passed on to RightInfoFragment unchanged.
		return JsonTools.liveResult(reply);
	}

	@Override
	protected String title(LiveBean channel) {
		return channel.getTitle();
	}

	@Override
	protected void pick(LiveBean channel) {
		VideoInfo info = new VideoInfo();
		info.setPort(true);
		info.setFlag(101);
		info.setTitle(channel.getTitle());
		info.setDetailUrl(channel.getUrl());
		// The channel id is derived from the channel's url by UCNTVUtils.getString, so the detail
		// url and the id both come from the same field.
		info.setChannelId(UCNTVUtils.getString(channel.getUrl()));
		player().playVideo(info);
	}
}
