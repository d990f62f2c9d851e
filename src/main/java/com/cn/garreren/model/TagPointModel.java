/*
 * Holds one album entry of a channel tag behind plain accessors. type is its only int field, and
 * it decides how the entry is treated.
 */
package com.cn.garreren.model;

/**
 * An album of a channel tag (videoAlbum reply); type 1 is a single video, else an album.
 */
public class TagPointModel {
	private String num;
	private String shareurl;
	private String title;
	private String video_album_bigpic;
	private String video_album_id;
	/**
	 * Unlike the string fields this is an int; left unset it stays 0, which is not 1, so such an
	 * entry counts as an album.
	 */
	private int type;

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getShareurl() {
		return shareurl;
	}

	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getVideo_album_bigpic() {
		return video_album_bigpic;
	}

	public void setVideo_album_bigpic(String video_album_bigpic) {
		this.video_album_bigpic = video_album_bigpic;
	}

	public String getVideo_album_id() {
		return video_album_id;
	}

	public void setVideo_album_id(String video_album_id) {
		this.video_album_id = video_album_id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Prints every field in declaration order, for logging.
	 */
	@Override
	public String toString() {
		return "TagPointModel [" + "num=" + num + ", " + "shareurl=" + shareurl + ", " + "title=" + title + ", " + "video_album_bigpic=" + video_album_bigpic + ", " + "video_album_id=" + video_album_id + ", " + "type=" + type + "]";
	}

}
