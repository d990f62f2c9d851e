package com.cn.garreren.parser;

import com.cn.garreren.model.ProItemData;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * A channel's stored programme guide: {"<channel>":[{"timeperiod":"HH:mm-HH:mm","title"}]}.
 */
public class ParserJMD {

	/** The programmes of the channel, null when the guide is missing or malformed. */
	public static ArrayList<ProItemData> getArrayPro(String channel, String json) {
		try {
			return new Gson().fromJson(JsonParser.parseString(json).getAsJsonObject().get(channel),
					new TypeToken<ArrayList<ProItemData>>() {
					}.getType());
		} catch (Exception e) {
			return null;
		}
	}
}
