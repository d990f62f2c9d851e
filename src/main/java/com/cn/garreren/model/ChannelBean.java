/*
 * A plain holder with a getter and a setter for each field. It is Serializable, so a whole channel
 * can be written with Java serialization. toString prints all eleven fields in declaration order.
 */
package com.cn.garreren.model;

import java.io.Serializable;

/**
 * A channel of the point pages: a row of the point_record table. sign "2" is subscribed, "1" hidden.
 */
public class ChannelBean implements Serializable {
	/**
	 * Fixed at 1 so serialized forms stay compatible while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The only numeric field; the rest, the order value included, are text.
	 */
	private int id;
	private String title;
	private String image;
	private String url;
	/**
	 * Compared as text, so "2" and the integer 2 are not the same.
	 */
	private String sign;
	/**
	 * Held as a string; any numeric ordering has to parse it first.
	 */
	private String orderVal;
	private String language;
	private String channelType;
	private String tagurl;
	private String stUrl;
	private String pageType;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getOrderVal() {
		return orderVal;
	}

	public void setOrderVal(String orderVal) {
		this.orderVal = orderVal;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getChannelType() {
		return channelType;
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}

	public String getTagurl() {
		return tagurl;
	}

	public void setTagurl(String tagurl) {
		this.tagurl = tagurl;
	}

	public String getStUrl() {
		return stUrl;
	}

	public void setStUrl(String stUrl) {
		this.stUrl = stUrl;
	}

	public String getPageType() {
		return pageType;
	}

	public void setPageType(String pageType) {
		this.pageType = pageType;
	}

	@Override
	public String toString() {
		// Null fields print as "null".
		return "ChannelBean [" + "id=" + id + ", " + "title=" + title + ", " + "image=" + image + ", " + "url=" + url + ", " + "sign=" + sign + ", " + "orderVal=" + orderVal + ", " + "language=" + language + ", " + "channelType=" + channelType + ", " + "tagurl=" + tagurl + ", " + "stUrl=" + stUrl + ", " + "pageType=" + pageType + "]";
	}

}
