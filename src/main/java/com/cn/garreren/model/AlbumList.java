package com.cn.garreren.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a point page's albums: {"list":[AlbumItem...]}.
 */
public class AlbumList {
	private List<AlbumItem> list = new ArrayList<AlbumItem>();

	public List getItems() {
		return list;
	}
}
