/*
 * Wraps a tag's album entries; the list starts empty rather than null.
 */
package com.cn.garreren.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The videoAlbum reply: {"list":[...]}.
 */
public class TagPointResult {
	private List<TagPointModel> list = new ArrayList<TagPointModel>();

	public List<TagPointModel> getList() {
		return list;
	}

}
