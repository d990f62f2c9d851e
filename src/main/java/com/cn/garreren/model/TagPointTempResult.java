/*
 * Wraps a channel's article and video entries; the list starts empty rather than null.
 */
package com.cn.garreren.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The getArticleAndVideoListInfo reply: {"list":[...]}.
 */
public class TagPointTempResult {
	private List<TagPointTempModel> list = new ArrayList<TagPointTempModel>();

	public List<TagPointTempModel> getList() {
		return list;
	}

}
