package com.cn.garreren.model;

/**
 * A video of a set handed to the player: its play id is getId().
 */
public class VideoItem extends PointVideoList {
	private static final long serialVersionUID = 1L;

	public String getId() {
		return getVideoPlayID();
	}
}
