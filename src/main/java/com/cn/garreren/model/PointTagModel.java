/*
 * A Serializable tab with text addresses, titles and types and an integer sign. toString prints
 * all eight fields.
 */
package com.cn.garreren.model;

import java.io.Serializable;

/**
 * A tab of a channel page: sign 1 is the channel's own featured tab, 2 a tag of the channel.
 */
public class PointTagModel implements Serializable {
	/**
	 * Fixed at 1 so serialized tabs stay compatible while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String stUrl;
	private String title;
	private String url;
	/**
	 * An int here, while ChannelBean keeps its sign as a string, so values moved between the two
	 * need converting.
	 */
	private int sign;
	private String pointUrl;
	private String channelTitle;
	private String channelType;
	private String pageType;

	public String getStUrl() {
		return stUrl;
	}

	public void setStUrl(String stUrl) {
		this.stUrl = stUrl;
	}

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

	public int getSign() {
		return sign;
	}

	public void setSign(int sign) {
		this.sign = sign;
	}

	public String getPointUrl() {
		return pointUrl;
	}

	public void setPointUrl(String pointUrl) {
		this.pointUrl = pointUrl;
	}

	public String getChannelTitle() {
		return channelTitle;
	}

	public void setChannelTitle(String channelTitle) {
		this.channelTitle = channelTitle;
	}

	public String getChannelType() {
		return channelType;
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}

	public String getPageType() {
		return pageType;
	}

	public void setPageType(String pageType) {
		this.pageType = pageType;
	}

	@Override
	public String toString() {
		// Null fields print as "null" and sign prints as a number.
		return "PointTagModel [" + "stUrl=" + stUrl + ", " + "title=" + title + ", " + "url=" + url + ", " + "sign=" + sign + ", " + "pointUrl=" + pointUrl + ", " + "channelTitle=" + channelTitle + ", " + "channelType=" + channelType + ", " + "pageType=" + pageType + "]";
	}

}
