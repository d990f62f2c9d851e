package com.cn.garreren.model;

import java.io.Serializable;

/**
 * A programme of a live channel's guide, handed to the oldest player as "prolist": its name
 * begins with its time period, as "19:00-19:30 news".
 */
public class ProgramItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;

	public ProgramItem(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
