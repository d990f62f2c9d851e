package com.cn.garreren.parser;

import com.cn.garreren.model.HotBeanEntry;
import com.cn.garreren.model.SearchHotBean;

import java.util.ArrayList;

/**
 * The search's hot words from the hot list {"list":[{"title":...}]}; none for a missing or
 * malformed list.
 */
public class HotWordParser {

	public static ArrayList<String> parse(String hotJson) {
		ArrayList<String> words = new ArrayList<String>();
		SearchHotBean hot = JsonTools.stringToBean(hotJson, SearchHotBean.class);
		if (hot != null) {
			for (HotBeanEntry entry : hot.getList()) {
				words.add(entry.getTitle());
			}
		}
		return words;
	}
}
