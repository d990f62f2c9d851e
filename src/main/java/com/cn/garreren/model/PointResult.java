package com.cn.garreren.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The point pages' home (Constant.mainUrl): {"data":{"itemList":[...],"bigImage":[...]}}, the
 * channel items and the banner.
 */
public class PointResult {
	private PointData data;

	public PointData getData() {
		return data;
	}

	public static class PointData {
		private List<PointBean> itemList = new ArrayList<PointBean>();
		private List<PointBean> bigImage = new ArrayList<PointBean>();

		public List<PointBean> getItemList() {
			return itemList;
		}

		public List<PointBean> getBigImage() {
			return bigImage;
		}
	}
}
