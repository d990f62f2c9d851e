package com.cn.garreren.model;

import java.util.List;

/**
 * A live channel's schedule of a day.
 */
public class JimuDanChannel {
	private List<JieMuDanModel> program;

	public List<JieMuDanModel> getProgram() {
		return program;
	}

	@Override
	public String toString() {
		return "JimuDanChannel [program=" + program + "]";
	}
}
