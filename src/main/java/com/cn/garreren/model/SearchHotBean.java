/*
 * Wraps the hot titles; the list starts empty, so an instance never filled in yields no entries
 * rather than null.
 */
package com.cn.garreren.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot list: {"list":[{"title":...}]}.
 */
public class SearchHotBean {
	private List<HotBeanEntry> list = new ArrayList<HotBeanEntry>();

	public List<HotBeanEntry> getList() {
		return list;
	}

}
