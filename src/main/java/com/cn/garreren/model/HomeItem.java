package com.cn.garreren.model;

/**
 * A banner or grid item of the oldest version's home page: a point-home item (title, picture
 * videoPicAdd, video id, page videoAdd).
 */
public class HomeItem extends PointBean {
	private static final long serialVersionUID = 1L;
}
