package com.cn.garreren.model;

/**
 * The splash ad (Constant.ggUrl): {"title","image","url"}.
 */
public class ChannelItem {
	private String title;
	private String image;
	private String url;

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	public String getUrl() {
		return url;
	}
}
