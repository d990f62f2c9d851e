package com.cn.garreren.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.garreren.R;
import com.cn.garreren.model.LiveSum;

import java.util.List;

/**
 * The other channels of the channel picker. A channel being moved in is added at the end and
 * stays blank until setVisible(true); one being moved out is marked with setRemove and taken
 * away by remove().
 */
public class OtherAdapter extends SimpleBaseAdapter<LiveSum> {
	private boolean isVisible = true;
	private int removePosition = -1;

	public OtherAdapter(Context context, List<LiveSum> channelList) {
		super(context, channelList);
	}

	@Override
	public LiveSum getItem(int position) {
		return list.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : View.inflate(context, R.layout.live_channel_item, null);
		TextView text = (TextView) view.findViewById(R.id.text_item);
		text.setText(isBlank(position) ? "" : LanguageSwitchUtil.getInstance().getSwithString(getItem(position).title));
		return view;
	}

	/** The channel at position is on its way out, or is the one on its way in. */
	protected boolean isBlank(int position) {
		return position == removePosition || (!isVisible && position == list.size() - 1);
	}

	public void addItem(LiveSum channel) {
		list.add(channel);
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
		list.remove(removePosition);
		removePosition = -1;
		notifyDataSetChanged();
	}
}
