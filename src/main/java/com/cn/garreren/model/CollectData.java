/*
 * Read-only fields of one collected entry, all kept as text.
 */
package com.cn.garreren.model;

/**
 * A collected video, album or live channel.
 */
public class CollectData {
	/**
	 * The collect's own id, distinct from object_id, the id of the collected item.
	 */
	private String collect_id;
	private String object_id;
	private String object_title;
	private String object_logo;
	private String object_url;
	private String video_pid;

	public String getCollect_id() {
		return collect_id;
	}

	public String getObject_id() {
		return object_id;
	}

	public String getObject_title() {
		return object_title;
	}

	public String getObject_logo() {
		return object_logo;
	}

	public String getObject_url() {
		return object_url;
	}

	public String getVideo_pid() {
		return video_pid;
	}

}
