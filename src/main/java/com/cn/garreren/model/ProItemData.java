package com.cn.garreren.model;

/**
 * A programme of a live channel's guide.
 */
public class ProItemData {
	private String timeperiod;
	private String title;

	public String getTimeperiod() {
		return timeperiod;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
