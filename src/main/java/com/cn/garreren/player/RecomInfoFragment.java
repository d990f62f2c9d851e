package com.cn.garreren.player;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommendations beside the video: the sets of the channel, from the list address
 * ({"list":[{"vsetid","title"}]}); a tap shows the episodes of the set in their place.
 */
public class RecomInfoFragment extends RightInfoFragment<JSONObject> {

	public static RecomInfoFragment newInstance(String url) {
		RecomInfoFragment fragment = new RecomInfoFragment();
		Bundle args = new Bundle();
		args.putString("url", url);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected List<JSONObject> parse(String reply) throws Exception {
		JSONArray array = new JSONObject(reply).getJSONArray("list");
		List<JSONObject> sets = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			sets.add(array.getJSONObject(i));
		}
		return sets;
	}

	@Override
	protected String title(JSONObject set) {
		return set.optString("title");
	}

	@Override
	protected void pick(JSONObject set) {
		player().addRightInfo(4, SelectInfoFragment.newInstance(set.optString("vsetid"), 4));
	}
}
