/*
 * Lists a mixed list of UPnP Device and jmDNS ServiceInfo objects, one plain text row each,
 * showing the device's friendly name or the service's name. A tap reports that shown name through
 * the listener.
 */
package com.cn.garreren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.cybergarage.upnp.Device;

import java.util.List;

import javax.jmdns.ServiceInfo;

/**
 * The cast dialog's devices: DLNA renderers and AirPlay services, each by its name; a tap hands
 * the name to the listener.
 */
public class DlanAirplayDeviceAdapter extends SimpleBaseAdapter<Object> {
	public interface OnListItemClickListener {
		void onItemClick(String displayName);
	}

	private OnListItemClickListener listener;

	public DlanAirplayDeviceAdapter(Context context, List<Object> devices) {
		super(context, devices);
	}

	public void setOnListItemClickListener(OnListItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused. Every row comes from simple_list_item_1, whose root is a
		// TextView.
		TextView view = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
		Object device = list.get(position);
		// Anything that is not a Device is cast to ServiceInfo, so the list must hold only these
		// two types.
		final String name = device instanceof Device ? ((Device) device).getFriendlyName() : ((ServiceInfo) device).getName();
		view.setText(name);
		// The listener is read at tap time, so one set after the rows are drawn still receives
		// taps. With no listener set, taps do nothing.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick(name);
				}
			}
		});
		return view;
	}
}
