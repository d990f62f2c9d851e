/*
 * Binds TagPointModel items to grid cells that hold an image and a title. On every getView the
 * cached holder's image is cleared and the title is set through LanguageSwitchUtil.setTxtStr. The
 * image is then stretched with FIT_XY, the item's big album picture is requested from
 * SelfFinalBitmap, and fresh layout params sized from the display dimensions given to the
 * constructor are applied.
 */
package com.cn.garreren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.garreren.R;
import com.cn.garreren.bitmap.SelfFinalBitmap;
import com.cn.garreren.cache.RecyclingImageView;
import com.cn.garreren.model.TagPointModel;
import com.cn.evlerix.LanguageSwitchUtil;

import java.util.List;

public class PointTagGridAdapter extends MyGridBaseAdapter {
	private List<TagPointModel> list_gridview;
	private Context context;
	private LayoutInflater inflater;
	private int displayHeight;
	private int  displayWidth;
	private SelfFinalBitmap fb;
	public PointTagGridAdapter(Context context, List<TagPointModel> list_gridview,int displayWidth,int displayHeight) {
		super();
		this.context = context;
		this.list_gridview = list_gridview;
		inflater = LayoutInflater.from(context);
		this.displayHeight=displayHeight;
		this.displayWidth=displayWidth;
		
		fb=SelfFinalBitmap.create(context);
	}
	
	/**
	 * Empties the recycled image so that the earlier item's picture is not shown before the new
	 * one loads.
	 */
	private void resetViews(ViewHolder viewHolder) {
		viewHolder.result_img.setImageBitmap(null);
	}
	@Override
	public int getCount() {
		return list_gridview.size();
	}

	@Override
	public Object getItem(int position) {
		return list_gridview.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflates against the parent so that its layout params are resolved, but with attach
			// false, because the grid adds the returned view itself.
			convertView = inflater.inflate(R.layout.result_item, parent, false);
			holder.result_img = (RecyclingImageView) convertView.findViewById(R.id.gridimageviewitem);
			holder.result_title = (TextView) convertView.findViewById(R.id.gridtextviewitem);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		resetViews(holder);
		LanguageSwitchUtil.getInstance().setTxtStr(holder.result_title,list_gridview.get(position).getTitle());
		holder.result_img.setScaleType(ImageView.ScaleType.FIT_XY);
		fb.display(holder.result_img,list_gridview.get(position).getVideo_album_bigpic());
		
		// New RelativeLayout params replace whatever the layout file set on the image. The width
		// comes from displayHeight and the height from displayWidth, with integer steps: for 1080
		// by 1920, the width is 1900/2 = 950 and the height is 1060/2*3/4 = 530*3/4 = 397.
		holder.result_img.setLayoutParams(new RelativeLayout.LayoutParams((displayHeight-20)/2,(displayWidth-20)/2*3/4));
		
		return convertView;
	}
	class ViewHolder {
		private RecyclingImageView result_img;
		private TextView result_title;
	}
}
