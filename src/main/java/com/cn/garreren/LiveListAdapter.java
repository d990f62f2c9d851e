/*
 * Shows LiveBean rows through the shared PointGridAdapter with the u_live_item layout, taking each
 * channel's title and picture.
 */
package com.cn.garreren;

import android.content.Context;

import com.cn.garreren.model.LiveBean;

import java.util.List;

/** The live lists' rows: the channel's picture and name. */
class LiveListAdapter extends PointGridAdapter {

	LiveListAdapter(Context context, List liveList) {
		super(context, liveList, R.layout.u_live_item);
	}

	@Override
	String title(Object item) {
		return ((LiveBean) item).getTitle();
	}

	@Override
	String image(Object item) {
		return ((LiveBean) item).getChannelImgUrl();
	}
}
