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
 * The owned channels of the channel picker. A channel being moved in is added at the end and
 * stays blank until setVisible(true); one being moved out is marked with setRemove and taken
 * away by remove().
 */
public class DragAdapter extends BaseAdapter {
	/** Edit mode: taps move channels and long presses drag them. */
	public boolean EDIT_TRUE = false;
	private final Context context;
	private final List<LiveSum> channelList;
	private boolean isVisible = true;
	private int removePosition = -1;

	public DragAdapter(Context context, List<LiveSum> channelList) {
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
		text.setSelected(EDIT_TRUE && !blank);
		return view;
	}

	public void addItem(LiveSum channel) {
		channelList.add(channel);
		notifyDataSetChanged();
	}

	/** Moves the channel at from to to. */
	public void exchange(int from, int to) {
		channelList.add(to, channelList.remove(from));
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
