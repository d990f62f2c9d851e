/*
 * Adapts a menu list of ChannelBean entries, each row showing the translated channel title and an
 * icon. The row layout is chosen by language when a view is first inflated: menu_item_two for
 * lading and slf, menu_item otherwise. Recycled views keep the layout they were created with.
 * Channel types 100 and 100juhe get fixed drawables, and every other type loads its image URL
 * through SelfFinalBitmap.
 */
package com.cn.garreren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.garreren.R;
import com.cn.garreren.bitmap.SelfFinalBitmap;
import com.cn.garreren.model.ChannelBean;
import com.cn.evlerix.MyLanguage;
import com.cn.evlerix.LanguageSwitchUtil;

import java.util.List;

public class MenuAdapter extends BaseAdapter {

	private List<ChannelBean> list;
	private Context context;
	private SelfFinalBitmap fb;

	public MenuAdapter(Context context, List<ChannelBean> list) {
		this.context = context;
		this.list = list;
		fb = SelfFinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		private TextView title;
		private ImageView rightImg;
	}

	@Override
	public View getView(int position, View contview, ViewGroup group) {
		ViewHolder holder = null;
		if (contview == null) {
			holder = new ViewHolder();
			if("alb".equals(MyLanguage.getInstance().getLgage())){
				// Inflated with no parent, so root layout parameters from the XML are not applied
				// at this point.
				contview = LayoutInflater.from(context).inflate(R.layout.menu_item, null);
			}else if("lading".equals(MyLanguage.getInstance().getLgage())){
				contview = LayoutInflater.from(context).inflate(R.layout.menu_item_two, null);
			}else if("slf".equals(MyLanguage.getInstance().getLgage())){
				contview = LayoutInflater.from(context).inflate(R.layout.menu_item_two, null);
			}else{
				contview = LayoutInflater.from(context).inflate(R.layout.menu_item, null);
			}
			holder.rightImg = (ImageView) contview.findViewById(R.id.menu_item_right_pic);
			holder.title = (TextView) contview.findViewById(R.id.menu_item_menu_juhe);
			contview.setTag(holder);
		} else {
			holder = (ViewHolder) contview.getTag();
		}

		// setTxtStr sets the title through LanguageSwitchUtil, which converts it for the current
		// language.
		LanguageSwitchUtil.getInstance().setTxtStr(holder.title, list.get(position).getTitle());
		
		// getChannelType must not be null here, because equals is called on it.
		if(list.get(position).getChannelType().equals("100")){
			holder.rightImg.setImageResource(R.drawable.xiyou_channel_pic);
		}else if(list.get(position).getChannelType().equals("100juhe")){
			holder.rightImg.setImageResource(R.drawable.juhe_sign_pic);
		}else {			
			fb.display(holder.rightImg, list.get(position).getImage());
		}
		
		return contview;
	}

	private void resetViews(ViewHolder viewHolder) {
		viewHolder.rightImg.setImageBitmap(null);
	}
}
