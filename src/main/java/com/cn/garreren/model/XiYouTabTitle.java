/*
 * Lists the partner's categories as id and name strings; unlike the other wrappers, data starts
 * with no list and can be null.
 */
package com.cn.garreren.model;

import java.io.Serializable;
import java.util.List;

/**
 * The partner's categories: {"data":[{"id":"105","name":"..."}]}.
 */
public class XiYouTabTitle {
	public List<XiYouTabTitleItem> data;

	public static class XiYouTabTitleItem implements Serializable {
		private static final long serialVersionUID = 1L;
		public String id;
		public String name;
	}
}
