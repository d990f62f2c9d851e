package com.cn.garreren.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.garreren.R;
import com.cn.garreren.model.LiveSum;

import java.util.List;

/**
 * The other channels of the channel picker, with the same moving in and out as DragAdapter.
 */
public class OtherAdapter extends BaseAdapter {
	private final Context context;
	private final List<LiveSum> channelList;
	private boolean isVisible = true;
	private int removePosition = -1;

	public OtherAdapter(Context context, List<LiveSum> channelList) {
		this.context = context;
		this.channelList = channelList;
	}

	@Override
	public int getCount() {
		return channelList.size();
	}

	@Override
	public LiveSum getItem(int position) {
		return channelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : View.inflate(context, R.layout.live_channel_item, null);
		TextView text = (TextView) view.findViewById(R.id.text_item);
		boolean blank = position == removePosition || (!isVisible && position == channelList.size() - 1);
		text.setText(blank ? "" : LanguageSwitchUtil.getInstance().getSwithString(getItem(position).title));
		return view;
	}

	public void addItem(LiveSum channel) {
		channelList.add(channel);
		notifyDataSetChanged();
	}

	public void setVisible(boolean visible) {
		isVisible = visible;
	}

	public void setRemove(int position) {
		removePosition = position;
		notifyDataSetChanged();
	}

	public void remove() {
		channelList.remove(removePosition);
		removePosition = -1;
		notifyDataSetChanged();
	}
}
