package com.cn.garreren.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The oldest version's home page, the "data" of {"data":{"bigImage":[...],"itemList":[...]}}:
 * the banner items and the grid items.
 */
public class HomeData {
	private List<HomeItem> bigImage = new ArrayList<HomeItem>();
	private List<HomeItem> itemList = new ArrayList<HomeItem>();

	public List getBanners() {
		return bigImage;
	}

	public List getGridItems() {
		return itemList;
	}
}
