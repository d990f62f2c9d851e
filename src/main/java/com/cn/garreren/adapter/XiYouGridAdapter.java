/*
 * Grid adapter that shows XiYouPlayModel items as thumbnail, title and play count, sizing each
 * image from the display dimensions its caller passes in. XiYouListViewFirstAdapter creates it to
 * fill the single grid row it shows.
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
import com.cn.garreren.model.XiYouPlayModel;
import com.cn.evlerix.LanguageSwitchUtil;

import java.util.List;

public class XiYouGridAdapter extends MyGridBaseAdapter {

	private List<XiYouPlayModel> list_gridview;
	private LayoutInflater inflater;
	private Context context;
	private int displayHeight, displayWidth;
	private SelfFinalBitmap fb;

	public XiYouGridAdapter(Context context,
			List<XiYouPlayModel> list_gridview, int displayWidth,
			int displayHeight) {
		// The fields are set only when context is non-null.
		if (context != null) {
			this.context = context;
			this.list_gridview = list_gridview;
			inflater = LayoutInflater.from(context);
			this.displayHeight = displayHeight;
			this.displayWidth = displayWidth;
			fb = SelfFinalBitmap.create(context);

		}
	}

	/**
	 * Clears the old bitmap first so a recycled cell does not show the previous item's picture
	 * while the new one loads.
	 */
	private void resetViews(ViewHolder mHolder) {

		mHolder.result_img.setImageBitmap(null);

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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.new_result_item2, parent,
					false);
			viewHolder.result_img = (RecyclingImageView) convertView
					.findViewById(R.id.gridimageviewitem);
			viewHolder.result_title = (TextView) convertView
					.findViewById(R.id.gridtextviewitem);
			viewHolder.playCountTxt = (TextView) convertView
					.findViewById(R.id.play_count_txt);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		resetViews(viewHolder);
		LanguageSwitchUtil.getInstance().setTxtStr(viewHolder.result_title,
				list_gridview.get(position).getTitle());
		viewHolder.result_img.setScaleType(ImageView.ScaleType.FIT_XY);
		fb.display(viewHolder.result_img, list_gridview.get(position).getThumbpath());
			// Integer math, left to right: the height is 9/16 of half the width minus 20; for
			// displayWidth 1080, (1080-20)/2=530, 530*9=4770 and 4770/16=298 px.
			// XiYouListViewFirstAdapter uses the same image height when sizing the grid.
			viewHolder.result_img.setLayoutParams(new RelativeLayout.LayoutParams(
					(displayHeight - 20) / 2, (displayWidth - 20) / 2 * 9 / 16));
			// Concatenating with an empty string makes the argument a String whatever the play
			// count's type, so setText treats it as text.
			viewHolder.playCountTxt.setText(""
					+ list_gridview.get(position).getPlaycount());

		return convertView;
	}

	class ViewHolder {
		private RecyclingImageView result_img;
		private TextView result_title;
		private TextView playCountTxt; 
	}

}
