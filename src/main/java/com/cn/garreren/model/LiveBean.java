/*
 * Holds a live channel's title, address, channel name, logo and share address.
 */
package com.cn.garreren.model;

/**
 * A live channel of the cctv and local lists.
 */
public class LiveBean {
	private String title;
	private String url;
	/**
	 * channel and channelImgUrl have getters only.
	 */
	private String channel;
	private String channelImgUrl;
	private String shareUrl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getChannel() {
		return channel;
	}

	public String getChannelImgUrl() {
		return channelImgUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

}
