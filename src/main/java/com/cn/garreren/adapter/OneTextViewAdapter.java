/*
 * Shows HuodongBean titles as single translated text rows and forwards a row tap, with that row's
 * bean, to the registered OnListItemClickListener.
 */
package com.cn.garreren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cn.garreren.R;
import com.cn.garreren.model.HuodongBean;
import com.cn.garreren.myview.MyTextView;
import com.cn.evlerix.LanguageSwitchUtil;

import java.util.List;

public class OneTextViewAdapter extends SimpleBaseAdapter<HuodongBean>{

	public OnListItemClickListener listener;
	
	public OneTextViewAdapter(Context context, List<HuodongBean> list) {
		super(context, list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Inflates a fresh row on every call without using convertView; the layout's root must be
		// a MyTextView for the cast below to succeed.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.item_textviw,
				parent, false);
		MyTextView textView = (MyTextView) view;
		textView.setText(LanguageSwitchUtil.getInstance().getSwithString(
				list.get(position).title));
		
		textView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Throws a NullPointerException if no listener was set through
				// setOnListItemClickListener before the tap.
				listener.onItemClick(list.get(position));
			}
		});
		return view;
	}
	public void setOnListItemClickListener(OnListItemClickListener listener){
		this.listener = listener;
	}
	public static interface OnListItemClickListener{
		public void onItemClick(HuodongBean huodongBean);
	}
}
