/*
 * Binds a list of TagPointModel items to grid cells, each showing a localized title and an image
 * loaded through SelfFinalBitmap from the item's big album picture. getView reuses cells through a
 * ViewHolder kept in the view's tag. It clears each cell, refills it, and sizes the image from the
 * two dimensions passed to the constructor.
 */
package com.cn.garreren.adapter;

import android.app.Activity;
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

public class FirstGridAdapter extends MyGridBaseAdapter {
	private List<TagPointModel> list_gridview;
	private Context context;
	private SelfFinalBitmap fb;
	private LayoutInflater inflater;
	private int displayHeight;
	private int displayWidth;

	public FirstGridAdapter(Activity activity, Context context,
			List<TagPointModel> list_gridview, int width, int height) {
		this.context = context;
		this.list_gridview = list_gridview;
		inflater = LayoutInflater.from(context);
		this.displayHeight = height;
		this.displayWidth = width;
		fb = SelfFinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return list_gridview.size();
	}

	@Override
	public Object getItem(int i) {
		return list_gridview.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.result_item, parent, false);
			viewHolder.result_img = (RecyclingImageView) convertView
					.findViewById(R.id.gridimageviewitem);
			viewHolder.result_title = (TextView) convertView
					.findViewById(R.id.gridtextviewitem);
			// Keeping the holder in the tag lets later binds of this recycled view skip inflation
			// and findViewById.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		resetViews(viewHolder);
		LanguageSwitchUtil.getInstance().setTxtStr(viewHolder.result_title,
				list_gridview.get(position).getTitle());
		viewHolder.result_img.setScaleType(ImageView.ScaleType.FIT_XY);
		fb.display(viewHolder.result_img, list_gridview.get(position)
				.getVideo_album_bigpic());// 显示图片
		// Integer arithmetic: with displayHeight 1000 and displayWidth 720 the image is
		// (1000-20)/2 = 490 wide and (720-20)/2*3/4 = 350*3/4 = 262 tall, roughly a 4:3 box.
		viewHolder.result_img.setLayoutParams(new RelativeLayout.LayoutParams(
				(displayHeight - 20) / 2, (displayWidth - 20) / 2 * 3 / 4));
		return convertView;
	}

	class ViewHolder {
		private RecyclingImageView result_img;
		private TextView result_title;
	}

	/**
	 * Clears the bitmap and title left on a recycled cell so the previous item's content is gone
	 * before the new values are set.
	 */
	private void resetViews(ViewHolder viewHolder) {
		viewHolder.result_img.setImageBitmap(null);
		viewHolder.result_title.setText("");
	}

}
