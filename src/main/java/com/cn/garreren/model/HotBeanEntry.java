/*
 * Holds one hot search word.
 */
package com.cn.garreren.model;

/**
 * A hot search word.
 */
public class HotBeanEntry {
	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
