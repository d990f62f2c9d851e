/*
 * Builds rows for a titled list in which every fourth position (0, 4, 8, ...) is a section header
 * showing only its title in tv_other, and each other position shows an icon and a title. Icons
 * come from imgs at the same position, and type "3" selects an alternate row layout with the same
 * view ids. Each getView call inflates a new row, and convertView is never reused.
 */
package com.cn.garreren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.garreren.R;

import java.util.List;

public class UIMyAdapter extends BaseAdapter {

	private Context context;
	private List<String> my_titles;
	private LayoutInflater inflater;
	private String type;
	
	/**
	 * Indexed directly by list position, so entries 0 and 4 sit at header positions and are never
	 * read. Any non-header position of 8 or more runs past the array and throws.
	 */
	private int[] imgs = {R.drawable.icon_host,R.drawable.icon_accounts_number,R.drawable.icon_font_size,R.drawable.icon_share,R.drawable.icon_accounts_number,R.drawable.icon_clear_cache,R.drawable.icon_about,R.drawable.icon_version};
	

	public UIMyAdapter(Context context, List<String> my_titles,String type) {
		super();
		this.context = context;
		this.my_titles = my_titles;
		this.type=type;
		this.inflater = LayoutInflater.from(context);
	}

	class ViewHolder {
		//分割线
        private TextView tv_other;
        private TextView tv_title;
        private ImageView img;
        private LinearLayout layot;
	}

	@Override
	public int getCount() {
		return my_titles.size();
	}

	@Override
	public Object getItem(int position) {
		return my_titles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = new ViewHolder();
		  // type must be non-null. Inflating with a null root gives the row no layout params from
		  // a parent.
		  if(type.equals("3")){
			 convertView = inflater.inflate(R.layout.uimy_listview_item_wei,null); 
		  }else{
			 convertView = inflater.inflate(R.layout.uimy_listview_item,null); 
		  }
		viewHolder.tv_title = (TextView) convertView.findViewById(R.id.my_title);
		viewHolder.tv_other = (TextView) convertView.findViewById(R.id.my_other);
		viewHolder.img = (ImageView) convertView.findViewById(R.id.my_img);
		viewHolder.layot = (LinearLayout) convertView.findViewById(R.id.layot);
		// Position 5 gives 5 % 4 = 1, so it becomes a title row with imgs[5]; position 4 gives 0
		// and becomes a header.
		if (position % 4 == 0) {
			viewHolder.tv_other.setVisibility(View.VISIBLE);
			viewHolder.layot.setVisibility(View.GONE);
			viewHolder.tv_other.setText(my_titles.get(position));
		} else {
			viewHolder.tv_other.setVisibility(View.GONE);
			viewHolder.layot.setVisibility(View.VISIBLE);
			viewHolder.tv_title.setText(my_titles.get(position));
			viewHolder.img.setImageResource(imgs[position]);
		}
		return convertView;
	}
}
