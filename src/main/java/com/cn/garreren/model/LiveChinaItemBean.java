package com.cn.garreren.model;

/**
 * A live channel of a live-china or live-tv category.
 */
public class LiveChinaItemBean {
	public String title;
	public String url;
	public String Channel;
	public String image;
	public String shareUrl;
	public String ChannelImgUrl;
}
