/*
 * A Serializable holder with a getter and a setter per field. HomeItem extends it, so its fields
 * also describe the home banner and grid items.
 */
package com.cn.garreren.model;

import java.io.Serializable;

/**
 * An item of the point pages' home (a first_record row): type "0" a single video, "1" an album.
 */
public class PointBean implements Serializable {
	/**
	 * Fixed so serialized items stay readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String title;
	private String videoPicAdd;
	private String videoid;
	private String videoAdd;
	private String episodeid;
	/**
	 * Kept as text, so callers have to compare it with "0" or "1" as strings.
	 */
	private String type;
	private String channelType;
	/**
	 * Also text; ordering by it as a number needs parsing.
	 */
	private String orderVal;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getVideoPicAdd() {
		return videoPicAdd;
	}

	public void setVideoPicAdd(String videoPicAdd) {
		this.videoPicAdd = videoPicAdd;
	}

	public String getVideoid() {
		return videoid;
	}

	public void setVideoid(String videoid) {
		this.videoid = videoid;
	}

	public String getVideoAdd() {
		return videoAdd;
	}

	public void setVideoAdd(String videoAdd) {
		this.videoAdd = videoAdd;
	}

	public String getEpisodeid() {
		return episodeid;
	}

	public void setEpisodeid(String episodeid) {
		this.episodeid = episodeid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getChannelType() {
		return channelType;
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}

	public String getOrderVal() {
		return orderVal;
	}

	public void setOrderVal(String orderVal) {
		this.orderVal = orderVal;
	}

}
