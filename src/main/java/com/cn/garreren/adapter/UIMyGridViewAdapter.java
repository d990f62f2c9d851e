/*
 * Renders search results as grid tiles. Each tile has a title set through LanguageSwitchUtil and
 * an image that SelfFinalBitmap loads from the item's link. The image size comes from the screen
 * dimensions, and tiles are recycled through a ViewHolder kept in the view tag.
 */
package com.cn.garreren.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.garreren.R;
import com.cn.garreren.bitmap.SelfFinalBitmap;
import com.cn.garreren.cache.RecyclingImageView;
import com.cn.garreren.model.SearchItemsBean;
import com.cn.evlerix.LanguageSwitchUtil;

import java.util.List;

public class UIMyGridViewAdapter extends MyGridBaseAdapter {

	private LayoutInflater inflater;
	private Activity act;
	private int displayWidth;
	private int displayHeight;
	private SelfFinalBitmap fb;
	private Context context;
	private List<SearchItemsBean> gridList;
	
	public UIMyGridViewAdapter(Activity act, Context context,
			List<SearchItemsBean> gridList, int displayWidth, int displayHeight) {
		super();
		this.context = context;
		this.gridList=gridList;
		this.act = act; 
		// The width used is the activity's display width; the displayWidth argument is ignored,
		// while displayHeight is kept as passed.
		int width = act.getWindowManager().getDefaultDisplay().getWidth();
		this.inflater = LayoutInflater.from(context);
		fb = SelfFinalBitmap.create(context);
		this.displayHeight = displayHeight;
		this.displayWidth = width;
	}

	class ViewHolder {
		private RecyclingImageView result_img;
		private TextView result_title;
	}
	/**
	 * Clears the bitmap so a recycled tile drops the previous item's image before fb.display sets
	 * the new one.
	 */
	private void resetViews(ViewHolder viewHolder){
		viewHolder.result_img.setImageBitmap(null);
	}

	@Override
	public int getCount() {
		return gridList.size();
	}

	@Override
	public Object getItem(int position) {
		return gridList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		   
		 ViewHolder viewHolder;
		if (convertView == null) {
			 viewHolder = new ViewHolder();
			 convertView = inflater.inflate(R.layout.result_item,  parent,false);
			 viewHolder.result_img = (RecyclingImageView) convertView.findViewById(R.id.gridimageviewitem);
	         viewHolder.result_title = (TextView) convertView.findViewById(R.id.gridtextviewitem);  
	         convertView.setTag(viewHolder);
		} else {
			 viewHolder = (ViewHolder) convertView.getTag();
		}
		resetViews(viewHolder);
		LanguageSwitchUtil.getInstance().setTxtStr(viewHolder.result_title, gridList.get(position).getDretitle());
		// FIT_XY stretches the image to the fixed box set below, ignoring its aspect ratio.
		viewHolder.result_img.setScaleType(ImageView.ScaleType.FIT_XY);
		Log.e("key", "imgurl....="+gridList.get(position).getiIagelink());
		fb.display(viewHolder.result_img, gridList.get(position).getiIagelink());
		// Width is (displayHeight - 20) / 2 and height is (displayWidth - 20) / 2 * 3 / 4. With
		// displayHeight 1920 and a screen width of 1080, that gives 950 by 530 * 3 / 4 = 397 px.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((displayHeight-20)/2, (displayWidth-20)/2*3/4);
		viewHolder.result_img.setLayoutParams(layoutParams);
		return convertView;
	}
}
