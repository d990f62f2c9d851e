/*
 * Holds one video's reply fields as strings behind plain accessors. Being Serializable lets it
 * travel inside VideoSet, which is Serializable too. VideoItem extends it to expose the play id as
 * its id. Counts and dates such as num, commentNum and pubDate stay text, so any numeric or date
 * use has to parse them first.
 */
package com.cn.garreren.model;

import java.io.Serializable;

/**
 * A video of an album (videoList reply) or of a single-video list.
 */
public class PointVideoList implements Serializable {
	private static final long serialVersionUID = 1L;
	private String brief;
	private String videoID;
	/**
	 * This field, not videoID, is what VideoItem.getId() returns to the player.
	 */
	private String videoPlayID;
	private String shareUrl;
	private String videoImage;
	private String commentNum;
	private String videoTitle;
	private String pubDate;
	private String num;
	private String videoType;

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public String getVideoID() {
		return videoID;
	}

	public void setVideoID(String videoID) {
		this.videoID = videoID;
	}

	public String getVideoPlayID() {
		return videoPlayID;
	}

	public void setVideoPlayID(String videoPlayID) {
		this.videoPlayID = videoPlayID;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getVideoImage() {
		return videoImage;
	}

	public void setVideoImage(String videoImage) {
		this.videoImage = videoImage;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	public String getVideoTitle() {
		return videoTitle;
	}

	public void setVideoTitle(String videoTitle) {
		this.videoTitle = videoTitle;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setVideoType(String videoType) {
		this.videoType = videoType;
	}

}
