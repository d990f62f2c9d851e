/*
 * Holds an album's details and its videos. It is Serializable, so the whole object, videos
 * included, can be written with Java serialization. That works only if every element of videoList
 * is Serializable too. Several fields have getters but no setters, so only the code that builds
 * the object can fill them. toString prints every field.
 */
package com.cn.garreren.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An album with its videos (the videoList reply, also handed to the players as "videoItem").
 */
public class PointVideoItem implements Serializable {
	/**
	 * Fixed at 1 so serialized albums stay compatible while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The count is text, and it has no setter.
	 */
	private String total;
	/**
	 * Starts empty; setVideoList can replace it with any list, null included.
	 */
	private List<PointVideoList> videoList = new ArrayList<PointVideoList>();
	private String video_album_id;
	private String newShareUrl;
	private String episodeid;
	private String episodePicAdd;
	private String episodeTitle;
	private String channelType;
	/**
	 * Like director, editor, actors, presentarea, video_album_secondclass and languagetype, it has
	 * only a getter.
	 */
	private String episodecount;
	private String director;
	private String editor;
	private String actors;
	private String presentyear;
	private String presentarea;
	private String video_album_secondclass;
	private String languagetype;
	private String description;

	public String getTotal() {
		return total;
	}

	public List<PointVideoList> getVideoList() {
		return videoList;
	}

	public void setVideoList(List<PointVideoList> videoList) {
		this.videoList = videoList;
	}

	public String getVideo_album_id() {
		return video_album_id;
	}

	public void setVideo_album_id(String video_album_id) {
		this.video_album_id = video_album_id;
	}

	public String getNewShareUrl() {
		return newShareUrl;
	}

	public void setNewShareUrl(String newShareUrl) {
		this.newShareUrl = newShareUrl;
	}

	public String getEpisodeid() {
		return episodeid;
	}

	public void setEpisodeid(String episodeid) {
		this.episodeid = episodeid;
	}

	public String getEpisodePicAdd() {
		return episodePicAdd;
	}

	public void setEpisodePicAdd(String episodePicAdd) {
		this.episodePicAdd = episodePicAdd;
	}

	public String getEpisodeTitle() {
		return episodeTitle;
	}

	public void setEpisodeTitle(String episodeTitle) {
		this.episodeTitle = episodeTitle;
	}

	public String getChannelType() {
		return channelType;
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}

	public String getEpisodecount() {
		return episodecount;
	}

	public String getDirector() {
		return director;
	}

	public String getEditor() {
		return editor;
	}

	public String getActors() {
		return actors;
	}

	public String getPresentyear() {
		return presentyear;
	}

	public void setPresentyear(String presentyear) {
		this.presentyear = presentyear;
	}

	public String getPresentarea() {
		return presentarea;
	}

	public String getVideo_album_secondclass() {
		return video_album_secondclass;
	}

	public String getLanguagetype() {
		return languagetype;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		// videoList is printed through the list's own toString, so each video appears as its own
		// toString output.
		return "PointVideoItem [" + "total=" + total + ", " + "videoList=" + videoList + ", " + "video_album_id=" + video_album_id + ", " + "newShareUrl=" + newShareUrl + ", " + "episodeid=" + episodeid + ", " + "episodePicAdd=" + episodePicAdd + ", " + "episodeTitle=" + episodeTitle + ", " + "channelType=" + channelType + ", " + "episodecount=" + episodecount + ", " + "director=" + director + ", " + "editor=" + editor + ", " + "actors=" + actors + ", " + "presentyear=" + presentyear + ", " + "presentarea=" + presentarea + ", " + "video_album_secondclass=" + video_album_secondclass + ", " + "languagetype=" + languagetype + ", " + "description=" + description + "]";
	}

}
