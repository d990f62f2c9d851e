/*
 * Binds LiveChinaItemBean entries from the inherited list into item_live_china rows. Each row has
 * an image sized to a third of the screen width at 4:3 and a title passed through
 * LanguageSwitchUtil. The alb language shows the right image slot and hides the left; other
 * languages do the reverse. Images load through SelfFinalBitmap after a placeholder is set.
 */
package com.cn.garreren.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.garreren.R;
import com.cn.garreren.bitmap.SelfFinalBitmap;
import com.cn.garreren.model.LiveChinaItemBean;
import com.cn.evlerix.MyLanguage;
import com.cn.garreren.utils.CommomUtils;
import com.cn.evlerix.LanguageSwitchUtil;

import java.util.List;

public class LiveChinaItemAdapter extends SimpleBaseAdapter<LiveChinaItemBean> {

	public LiveChinaItemAdapter(Context context, List<LiveChinaItemBean> list) {
		super(context, list);
		fb = SelfFinalBitmap.create(context);
	}
	/**
	 * Image loader shared by all rows of this adapter, created once in the constructor.
	 */
	private SelfFinalBitmap fb;
	class ViewHolder{
		ImageView item_live_china_left_img,item_live_china_right_img;
		TextView item_live_china_title;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView==null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_live_china, parent,false);
			
			holder = new ViewHolder();
			holder.item_live_china_left_img = (ImageView) convertView.findViewById(R.id.item_live_china_left_img);
			holder.item_live_china_title = (TextView) convertView.findViewById(R.id.item_live_china_title);
			holder.item_live_china_right_img = (ImageView) convertView.findViewById(R.id.item_live_china_right_img);
			
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The context must be an Activity, since getDisplay is given it cast; display[0] is used
		// as the width.
		int[] display = CommomUtils.getDisplay((Activity)context);
		if("alb".equals(MyLanguage.getInstance().getLgage())){
			holder.item_live_china_left_img.setVisibility(View.GONE);
			holder.item_live_china_right_img.setVisibility(View.VISIBLE);
			
			ViewGroup.LayoutParams lp = holder.item_live_china_right_img.getLayoutParams();
			// For a width of 720: 708 / 3 = 236 wide, then 236 / 4 = 59 and 59 * 3 = 177 high, all
			// integer division.
			lp.width = (display[0] - 12) / 3;
			lp.height = (display[0] - 12) / 3 / 4 * 3;
			
			// The placeholder is set first so a recycled row never shows the previous item's image
			// while loading, or when the item has no image URL.
			holder.item_live_china_right_img.setImageResource(R.drawable.unload_bg4);
			if(!TextUtils.isEmpty(list.get(position).image)){
				fb.display(holder.item_live_china_right_img, list.get(position).image);
			}
		}else{
			holder.item_live_china_left_img.setVisibility(View.VISIBLE);
			holder.item_live_china_right_img.setVisibility(View.GONE);
			
			ViewGroup.LayoutParams lp = holder.item_live_china_left_img.getLayoutParams();
			lp.width = (display[0] - 12) / 3;
			lp.height = (display[0] - 12) / 3 / 4 * 3;	
			
			holder.item_live_china_left_img.setImageResource(R.drawable.unload_bg4);
			if(!TextUtils.isEmpty(list.get(position).image)){
				fb.display(holder.item_live_china_left_img, list.get(position).image);
			}
		}
		
		if(!TextUtils.isEmpty(list.get(position).title)){
			// The title is run through getSwithString before display, so the shown text depends on
			// the current language setting.
			holder.item_live_china_title.setText(LanguageSwitchUtil.getInstance().getSwithString(list.get(position).title));
		}
		return convertView;
	}

}
