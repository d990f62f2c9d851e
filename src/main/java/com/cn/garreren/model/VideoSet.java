package com.cn.garreren.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The videos of an album (videoList reply {"total","videoList":[...]}), handed to the player as
 * "videoItem".
 */
public class VideoSet implements Serializable {
	private static final long serialVersionUID = 1L;
	private ArrayList<VideoItem> videoList = new ArrayList<VideoItem>();

	public List getItems() {
		return videoList;
	}
}
