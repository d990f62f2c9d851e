/*
 * Renders a program schedule in which each row shows a time range and a program description. Rows
 * are right-aligned when the app language is "alb" and left-aligned with the text roles swapped
 * otherwise. Start and end arrive as strings of epoch seconds, which timeC formats as HH:mm. A row
 * whose span contains the current time gets a highlight background.
 */
package com.cn.garreren.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.garreren.R;
import com.cn.garreren.model.JieMuDanModel;
import com.cn.evlerix.MyLanguage;
import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.garreren.utils.WordsChangeUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class JieMuAdapter extends BaseAdapter {
	private Context context;
	private List<JieMuDanModel> listPro;
	private boolean flag;

	public JieMuAdapter(Context context, List<JieMuDanModel> listPro) {
		this.context = context;
		this.listPro = listPro;
	}

	@Override
	public int getCount() {
		return listPro.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the JieMuDanModel.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.e("here", "............here...do........");
		JieMuAdapter.ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new JieMuAdapter.ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.pro_list, parent,
					false);
			viewHolder.pro_left_txt = (TextView) convertView
					.findViewById(R.id.pro_left_txt);
			viewHolder.pro_right_txt = (TextView) convertView
					.findViewById(R.id.pro_right_txt);
			viewHolder.pro_list_item = (LinearLayout) convertView
					.findViewById(R.id.pro_list_item);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (JieMuAdapter.ViewHolder) convertView.getTag();
		}

		// getSt and getEt hold epoch seconds; Long.parseLong throws NumberFormatException if
		// either is not a number.
		long startDate = Long.parseLong(listPro.get(position).getSt());
		long endDate = Long.parseLong(listPro.get(position).getEt());
		String introVal = WordsChangeUtil.convertToChinese(listPro.get(position)
				.getT());// 节目介绍
		// For "alb" the row is right-aligned and the left text gets the bundled ALKATIP font and
		// shows the description, while the right text shows the range. Otherwise the roles swap,
		// and the description is also passed through getSwithString. The typeface is loaded from
		// assets on every bind.
		if ("alb".equals(MyLanguage.getInstance().getLgage())) {
			viewHolder.pro_list_item.setGravity(Gravity.RIGHT);
			viewHolder.pro_left_txt.setTypeface(Typeface
					.createFromAsset(
							context.getResources().getAssets(),
							"fonts/ALKATIP Basma Tom.TTF"));
			// A null or empty description is not written to the view.
			if (introVal != null && introVal.length() > 0)
				viewHolder.pro_left_txt.setText(introVal);
			viewHolder.pro_right_txt.setText(timeC(startDate) + " - "
					+ timeC(endDate));
		} else {
			viewHolder.pro_list_item.setGravity(Gravity.LEFT);
			viewHolder.pro_right_txt.setTypeface(Typeface
					.createFromAsset(
							context.getResources().getAssets(),
							"fonts/ALKATIP Basma Tom.TTF"));
			introVal =LanguageSwitchUtil.getInstance()
					.getSwithString(introVal);
			if (introVal != null && introVal.length() > 0)
				viewHolder.pro_right_txt.setText(introVal);
			viewHolder.pro_left_txt.setText(timeC(startDate) + " - "
					+ timeC(endDate));
		}
		long currentTime = System.currentTimeMillis();
		// Highlighting needs both strings to be all digits, and the bounds are exclusive and
		// compared in milliseconds. For st 1000 and et 2000, the row is highlighted only when the
		// clock reads strictly between 1000000 and 2000000 ms. Rows failing the digit check keep
		// their current background.
		if (listPro.get(position).getSt().matches("\\d+")
				&& listPro.get(position).getEt().matches("\\d+")) {
			if (currentTime > (Long
					.parseLong(listPro.get(position).getSt()) * 1000)
					&& currentTime < (Long.parseLong(listPro.get(position)
					.getEt()) * 1000)) {
				convertView.setBackgroundResource(R.color.live_list_item_bg);
			} else {
				convertView.setBackgroundResource(R.color.white);
			}
		}
		return convertView;
	}

	static class ViewHolder {
		TextView pro_left_txt;
		TextView pro_right_txt;
		LinearLayout pro_list_item;
	}

	/**
	 * Takes epoch seconds, converts them to milliseconds and formats hour and minute in the
	 * device's default time zone. In a UTC zone, 3600 gives "01:00" and 5400 gives "01:30".
	 */
	private String timeC(long time) {
		Calendar cal = Calendar.getInstance();
		long t = time * 1000;
		cal.setTimeInMillis(t);
		SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
		String now = sf.format(cal.getTime());
		return now;
	}

}
