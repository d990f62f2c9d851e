/*
 * One list entry: title, episode id, page address and picture address, each readable and settable.
 */
package com.cn.garreren.model;

/**
 * A video of a NEWPOINTLISTURL list.
 */
public class NewListModel {
	private String title;
	/**
	 * Kept as text, like every field here.
	 */
	private String episodeid;
	private String videoAdd;
	private String videoPicAdd;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getEpisodeid() {
		return episodeid;
	}

	public void setEpisodeid(String episodeid) {
		this.episodeid = episodeid;
	}

	public String getVideoAdd() {
		return videoAdd;
	}

	public void setVideoAdd(String videoAdd) {
		this.videoAdd = videoAdd;
	}

	public String getVideoPicAdd() {
		return videoPicAdd;
	}

	public void setVideoPicAdd(String videoPicAdd) {
		this.videoPicAdd = videoPicAdd;
	}

}
