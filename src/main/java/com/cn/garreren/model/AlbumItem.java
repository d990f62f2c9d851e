package com.cn.garreren.model;

/**
 * An album of a point page (videoAlbum reply): its id and its share page.
 */
public class AlbumItem extends TagPointModel {

	public String getId() {
		return getVideo_album_id();
	}

	public String getUrl() {
		return getShareurl();
	}
}
