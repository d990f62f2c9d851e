/*
 * Fields of a pre-roll ad, all kept as text. The duration is a string too. adarea and videoadd can
 * only be read, not set.
 */
package com.cn.garreren.model;

/**
 * A pre-roll ad.
 */
public class AdBean {
	private String adarea;
	private String duration;
	private String title;
	private String videoid;
	private String videoadd;

	public String getAdarea() {
		return adarea;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getVideoid() {
		return videoid;
	}

	public void setVideoid(String videoid) {
		this.videoid = videoid;
	}

	public String getVideoadd() {
		return videoadd;
	}

}
