package com.cn.garreren.model;

/**
 * A played video; videoinfo is the episode played when the row is a series (vsetid), else null.
 * position is in seconds, "-1" when played to the end.
 */
public class HistoryVideoListBean {
	public String title;
	public String vid;
	public String videoimg;
	public String pageurl;
	public String position;
	public String vsetid;
	public String info;
	public VideoInfoBean videoinfo;

	public static class VideoInfoBean {
		public String title;
		public String pageurl;
		public String videoimg;
		public String vid;
		public String position;
	}
}
