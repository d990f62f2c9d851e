/*
 * Nests the hit list under SearchList. total is kept as a string, so numeric use needs parsing,
 * and items starts empty rather than null.
 */
package com.cn.garreren.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A search reply: {"list":{"total":"N","items":[...]}}.
 */
public class SearchResultBean {
	private SearchList list;

	public SearchList getList() {
		return list;
	}

	public static class SearchList {
		private String total;
		private List<SearchItemsBean> items = new ArrayList<SearchItemsBean>();

		public String getTotal() {
			return total;
		}

		public List<SearchItemsBean> getItems() {
			return items;
		}
	}
}
