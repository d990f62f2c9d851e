/*
 * Adapter for a ranked list of HotBeanEntry titles that shows at most the first 15 entries, each
 * numbered with a two-digit rank. The rank goes on the right side for language "alb" and on the
 * left otherwise.
 */
package com.cn.garreren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.garreren.R;
import com.cn.garreren.model.HotBeanEntry;
import com.cn.evlerix.MyLanguage;
import com.cn.evlerix.LanguageSwitchUtil;

import java.util.List;

public class VidoAdapter extends MyListBaseAdapter {

	private List<HotBeanEntry> list;
	private Context context;
	private LayoutInflater inflater;

	public VidoAdapter(Context context, List<HotBeanEntry> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Caps the row count: a list of 20 entries shows 15 rows, a list of 7 shows 7, and a null
		// list shows none.
		if (list != null) {
			if (list.size() > 15) {
				return 15;
			} else {
				return list.size();
			}
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.vido_list_item, parent,false);
			holder.vido_content = (TextView) convertView.findViewById(R.id.vido_content);
			holder.postion_right = (TextView) convertView.findViewById(R.id.vido_position_right);
			holder.postion_left = (TextView) convertView.findViewById(R.id.vido_position_left);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The rank is position+1, zero-padded for positions up to 8: position 0 gives "01", 8
		// gives "09", and 9 gives "10".
		String pString=Integer.toString(position + 1);
		if (position<=8) {
			pString="0"+pString;
		}
		// Exactly one of the two rank views is visible, chosen by language, so a recycled row
		// never shows both.
		if ("alb".equals(MyLanguage.getInstance().getLgage())) {
			holder.postion_left.setVisibility(View.GONE);
			holder.postion_right.setVisibility(View.VISIBLE);
			holder.postion_right.setText(pString);
		}else {
			holder.postion_left.setVisibility(View.VISIBLE);
			holder.postion_right.setVisibility(View.GONE);
			holder.postion_left.setText(pString);
		}
		LanguageSwitchUtil.getInstance().setTxtStr(holder.vido_content, list.get(position).getTitle());
		return convertView;
	}

	class ViewHolder {
		private TextView vido_content, postion_right,postion_left;
	}
}
