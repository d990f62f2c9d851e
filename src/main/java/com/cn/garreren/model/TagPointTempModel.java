/*
 * Holds one article or video entry of a channel. num, url and title have setters, while picurl and
 * guid can only be read, so those two come from the reply alone.
 */
package com.cn.garreren.model;

/**
 * An article or video of a "01" channel (getArticleAndVideoListInfo reply).
 */
public class TagPointTempModel {
	private String num;
	private String url;
	private String title;
	private String picurl;
	private String guid;

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPicurl() {
		return picurl;
	}

	public String getGuid() {
		return guid;
	}

}
