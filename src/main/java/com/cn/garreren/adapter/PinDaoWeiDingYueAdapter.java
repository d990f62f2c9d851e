/*
 * Binds a list of ChannelBean items to grid cells that show a square image, a centered title run
 * through LanguageSwitchUtil, and an add icon. getView builds a ViewHolder only when a cell is
 * first inflated and reuses it on later calls. On every call it clears the old bitmap, sets the
 * add icon's visibility from the static signPic flag, and hands the image address to
 * SelfFinalBitmap. Because signPic is static, setSignPic affects every instance of this adapter,
 * and rows change only when they are next bound.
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

public class PinDaoWeiDingYueAdapter extends BaseAdapter{

	private Context context;
	private List<ChannelBean> list;
	/**
	 * Shared by all instances of the adapter; 1 shows the add icon and any other value, including
	 * the default 0, hides it.
	 */
	private static int signPic;
	/**
	 * Total width in pixels from which the square cell side is derived as a third of (width minus
	 * 20dp).
	 */
	private int width;
	private SelfFinalBitmap fb;
	public PinDaoWeiDingYueAdapter(Context context,List<ChannelBean> list,int width){
		this.context=context;
		this.list=list;
		this.width=width;
		fb=SelfFinalBitmap.create(context);
	}

	/**
	 * Clears the bitmap so that a recycled cell does not show the previous channel's picture while
	 * the new one is requested.
	 */
	private void resetViews(ViewHolder viewHolder) {
		viewHolder.img.setImageBitmap(null);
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
	public static void  setSignPic(int sign){
		signPic=sign;
	}	
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder listItemView;  
        if(convertView==null){  
        	listItemView=new ViewHolder();
            View v = LayoutInflater.from(context).inflate(R.layout.pindao_weidingyue_layout, null);
            listItemView.name=(TextView) v.findViewById(R.id.weidingyue_channel_name);
    		listItemView.img=(ImageView) v.findViewById(R.id.pindao_weidingyue_img);
    		listItemView.jian=(ImageView) v.findViewById(R.id.pindao_dingyue_add);
    		RelativeLayout relativeLayout=(RelativeLayout) v.findViewById(R.id.weidingyue_layout);
    		ViewGroup.LayoutParams params=relativeLayout.getLayoutParams();
    		// Worked example: with width 1080 and dip2px giving 60, each side is (1080-60)/3 =
    		// 340. The params object is edited in place and only when a view is first inflated, so
    		// recycled cells keep that size.
    		params.width=(width-UCNTVUtils.dip2px(context, 20))/3;
    		params.height=(width-UCNTVUtils.dip2px(context, 20))/3;
            v.setTag(listItemView);  
            convertView=v;
        }else{  
        	listItemView=(ViewHolder) convertView.getTag();  
        }
        resetViews(listItemView);
		
		// Runs on every bind, so a changed signPic shows up once the grid redraws its rows.
		if(signPic==1){
			listItemView.jian.setVisibility(View.VISIBLE);;
		}else{
			listItemView.jian.setVisibility(View.GONE);
		}
		
		listItemView.name.setText(LanguageSwitchUtil.getInstance().getSwithString(list.get(position).getTitle()));
		listItemView.name.setGravity(Gravity.CENTER);
		// Passes the view and the channel's image address to SelfFinalBitmap, which fills the
		// image cleared above.
		fb.display(listItemView.img,list.get(position).getImage());
		return convertView;
	}
	static class ViewHolder{
		private TextView name;
		private ImageView img;
		private ImageView jian;
		
	}
}
