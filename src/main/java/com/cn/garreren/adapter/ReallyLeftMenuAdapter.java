/*
 * Builds a fixed side menu that pairs titles from the my_titles_wei string array with the icons in
 * imgs by position. The type string picks the row layout and the font. "3" gets the alb layout,
 * and any other type gets the other layout. "4" and "5" use Arial, while every other type uses the
 * ALKATIP font. getView inflates a new row on every call and ignores convertView, so the holder is
 * never stored on the view.
 */
package com.cn.garreren.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.garreren.R;
import com.cn.evlerix.LanguageSwitchUtil;

import java.util.ArrayList;
import java.util.List;

public class ReallyLeftMenuAdapter extends BaseAdapter{
	
	private Context context;
	private List<String> my_titles;
	private String type;
	private LayoutInflater inflater;
	Typeface fontAlb;
	Typeface fontSlfLd;
	/**
	 * Indexed by row position, so the order must follow the order of the titles in the resource
	 * array, and nine icons are listed.
	 */
	private int[] imgs = {
			R.drawable.icon_accounts_number2,
			R.drawable.icon_hostory,
			R.drawable.icon_collect,
			R.drawable.icon_upload,
			R.drawable.icon_font_size2,
			R.drawable.icon_share2,
			R.drawable.icon_clear_cache2,
			R.drawable.icon_about2,
			R.drawable.icon_version2
	};
	
	public ReallyLeftMenuAdapter(Context context,String type) {
		super();
		this.context = context;
		my_titles = new ArrayList<String>();
		TypedArray arr_wei = context.getResources().obtainTypedArray(R.array.my_titles_wei);
		// Copies the resource strings once, so the menu's length and text order are fixed when the
		// adapter is built.
		for(int i = 0;i < arr_wei.length();i++){
			my_titles.add(arr_wei.getString(i));
		}
		
		this.type = type;
		inflater = LayoutInflater.from(context);
		// Both typefaces are loaded once here and shared by every row instead of being read from
		// assets on each bind.
		fontAlb = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/ALKATIP Basma Tom.TTF");
		fontSlfLd = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Arial.ttf");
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
		ViewHolder holder = new ViewHolder();
		View view = null;
		// type must be non-null here because equals is called on it directly.
		if(type.equals("3")){
			view = inflater.inflate(R.layout.really_left_menu_item_alb, null);
		}else{
			view = inflater.inflate(R.layout.really_left_menu_item_slf_lading, null);
		}
		holder.tv_title = (TextView) view.findViewById(R.id.my_title);
		if("3".equals(type)){
			holder.tv_title.setTypeface(fontAlb);
		}else if("4".equals(type)){
			holder.tv_title.setTypeface(fontSlfLd);
		}else if("5".equals(type)){
			holder.tv_title.setTypeface(fontSlfLd);
		}else{
			holder.tv_title.setTypeface(fontAlb);
		}
		holder.img = (ImageView) view.findViewById(R.id.my_img);
		// The raw resource title passes through LanguageSwitchUtil before display.
		String swithchTitle =LanguageSwitchUtil.getInstance()
				.getSwithString(my_titles.get(position));
		holder.tv_title.setText(swithchTitle);
		holder.img.setImageResource(imgs[position]);
		return view;
	}
	
	class ViewHolder{
		private ImageView img;
		private TextView tv_title;
	}
}
