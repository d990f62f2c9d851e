/*
 * Carries one channel's id, share picture, share address, title and type with its videos. Each
 * field can be read and set.
 */
package com.cn.garreren.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A single video made from a NEWPOINTLISTURL list, for MediaPlaySingleActivity.
 */
public class PointNewModel {
	/**
	 * Text like the other fields.
	 */
	private String channelId;
	private String shareImgUrl;
	private String shareUrl;
	private String title;
	private String channelType;
	/**
	 * Starts as an empty list; setVideoList may swap in any list, null included.
	 */
	private List<PointVideoList> videoList = new ArrayList<PointVideoList>();

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getShareImgUrl() {
		return shareImgUrl;
	}

	public void setShareImgUrl(String shareImgUrl) {
		this.shareImgUrl = shareImgUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getChannelType() {
		return channelType;
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}

	public List<PointVideoList> getVideoList() {
		return videoList;
	}

	public void setVideoList(List<PointVideoList> videoList) {
		this.videoList = videoList;
	}

}
