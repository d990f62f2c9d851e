/*
 * Holds one partner video as public string fields, so callers may read them directly or through
 * the getters. Among them, title, description and username are the ones with setters. Counts and
 * upload times stay text, so numeric use needs parsing. Being Serializable lets an instance be
 * written out whole, public fields included.
 */
package com.cn.garreren.model;

import java.io.Serializable;

/**
 * A partner (xiyou) video.
 */
public class XiYouPlayModel implements Serializable {
	private static final long serialVersionUID = 1L;
	public String title;
	public String playid;
	public String thumbpath;
	public String playlink;
	public String playcount;
	public String categoryid;
	public String description;
	public String uploadtime;
	public String username;
	public String approvestatus;
	public String uuid;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPlayid() {
		return playid;
	}

	public String getThumbpath() {
		return thumbpath;
	}

	public String getPlaylink() {
		return playlink;
	}

	public String getPlaycount() {
		return playcount;
	}

	public String getCategoryid() {
		return categoryid;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUploadtime() {
		return uploadtime;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
