package com.cn.garreren.parser;

import com.cn.garreren.model.JimuDanChannel;
import com.google.gson.Gson;

/**
 * Gson parsers of the live player.
 */
public class GsonTools {

	/** A channel's schedule of a day: {"program":[{"t","st","et"}]}. */
	public static JimuDanChannel getJieMuDan(String json) {
		return new Gson().fromJson(json, JimuDanChannel.class);
	}
}
