/*
 * Fills a three-column grid of channel tiles, each showing a translated title, an image and an
 * optional add icon. getView recycles rows through ViewHolder and sizes a new tile's square
 * container once. It then picks the icon's visibility and the image source from the channel type.
 * The static signPic, set through setSignPic, turns the add icon on for every adapter at once, and
 * only for channel types outside the excluded set.
 */
package com.cn.garreren.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.garreren.R;
import com.cn.garreren.bitmap.SelfFinalBitmap;
import com.cn.garreren.model.ChannelBean;
import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.garreren.utils.UCNTVUtils;

import java.util.List;

public class PinDaoDingYueAdapter extends BaseAdapter {

	private Context context;
	private List<ChannelBean> list;
	/**
	 * Grid width in pixels, used to size each tile.
	 */
	private int width;
	private SelfFinalBitmap fb;
	
	/**
	 * Static, so setSignPic affects all instances; only the value 1 shows the add icon, and any
	 * other value hides it.
	 */
	private static int signPic = 0;//1时显示2时不显示
	
	public PinDaoDingYueAdapter(Context context,List<ChannelBean> list,int width) {
		this.context = context;
		this.list = list;
		this.width = width;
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
		// The position serves as the id, so ids shift when the list changes.
		return position;
	}

	public static void setSignPic(int sign){
		signPic = sign;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder listItemView = null;    
		if (convertView == null) {    
			listItemView = new ViewHolder();    
			//获取list_item布局文件的视图    
			convertView = LayoutInflater.from(this.context).inflate(R.layout.pindao_dingyue_layout,  null);    
			listItemView.name = (TextView)convertView.findViewById(R.id.dingyue_channel_name);
			listItemView.img = (ImageView)convertView.findViewById(R.id.pindao_dingyue_img);
			listItemView.addPic = (ImageView)convertView.findViewById(R.id.pindao_dingyue_add);
			RelativeLayout dingyueLayout = (RelativeLayout)convertView.findViewById(R.id.dingyue_layout);
			// The tile container becomes a square with side (width minus
			// UCNTVUtils.dip2px(context, 20)) / 3; if width is 1080 and the conversion returns 60,
			// each side is 340. Only newly inflated views are sized, and recycled ones keep that
			// size.
			ViewGroup.LayoutParams params = dingyueLayout.getLayoutParams();
			params.width = (width - UCNTVUtils.dip2px(context, 20))/3;
			params.height = (width - UCNTVUtils.dip2px(context, 20))/3;
			//设置控件集到convertView    
			convertView.setTag(listItemView);    
		}else {    
			listItemView = (ViewHolder)convertView.getTag();    
		}  
		// Clears the previous image first so a recycled tile does not show another channel's
		// picture while the new one loads.
		resetViews(listItemView);
		
		//设置文字和图片  
		listItemView.name.setText(LanguageSwitchUtil.getInstance().getSwithString(list.get(position).getTitle()));
		listItemView.name.setGravity(Gravity.CENTER);
		// Types "000", "01", "05", "99", "98" and "100" never show the add icon; every other type
		// shows it only when signPic is 1.
		if(list.get(position).getChannelType().equals("000")){//聚合频道不可订阅
			//不显示
			listItemView.addPic.setVisibility(View.GONE);
		}else if(list.get(position).getChannelType().equals("01")){//直播频道不可订阅
			//不显示
			listItemView.addPic.setVisibility(View.GONE);
		}else if(list.get(position).getChannelType().equals("05")){//我的订阅不显示
			//不显示
			listItemView.addPic.setVisibility(View.GONE);
		}else if(list.get(position).getChannelType().equals("99")){//投票不显示
			//不显示
			listItemView.addPic.setVisibility(View.GONE);
		}else if(list.get(position).getChannelType().equals("98")){//专题不显示
			//不显示
			listItemView.addPic.setVisibility(View.GONE);
		}else if(list.get(position).getChannelType().equals("100")){//实时推荐不显示
			//不显示
			listItemView.addPic.setVisibility(View.GONE);
		}else if(signPic == 1){
			listItemView.addPic.setVisibility(View.VISIBLE);
		}else{//其余不显示
			listItemView.addPic.setVisibility(View.GONE);
		}
		// Types "000" and "100" use bundled drawables; all other types load getImage() through
		// SelfFinalBitmap.
		if(list.get(position).getChannelType().equals("000")){
			listItemView.img.setImageResource(R.drawable.juhe_sign_pic);//这里还是单独设置了聚合频道
		}else if(list.get(position).getChannelType().equals("100")){
			listItemView.img.setImageResource(R.drawable.xiyou_channel_pic);
		}else{
			fb.display(listItemView.img, list.get(position).getImage());
		}
		return convertView;
	}

	/**
	 * Holds the row's child views as the convertView tag so that recycled rows skip findViewById.
	 */
	static class ViewHolder {  
		private TextView name;  
		private ImageView img;
		private ImageView addPic;
	}

	private void resetViews(ViewHolder viewHolder){
		viewHolder.img.setImageBitmap(null);
	}
}
