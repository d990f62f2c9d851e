/*
 * Carries one history series as seven public strings, all set by the constructor. Callers pass
 * them by position, so the parameter order must be kept.
 */
package com.cn.garreren.model;

/**
 * A series row of the play history, handed to HistoryMutiVideoThread.
 */
public class VideosInfo {
	public String title;
	public String pageurl;
	public String videoimg;
	public String vid;
	public String vsetid;
	public String img;
	public String info;

	public VideosInfo(String title, String pageurl, String videoimg, String vid, String vsetid, String img, String info) {
		this.title = title;
		this.pageurl = pageurl;
		this.videoimg = videoimg;
		this.vid = vid;
		this.vsetid = vsetid;
		this.img = img;
		this.info = info;
	}
}
