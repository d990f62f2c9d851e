package com.cn.garreren;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.garreren.adapter.SimpleBaseAdapter;
import com.cn.garreren.model.ChannelBean;
import com.cn.garreren.util.ExitHintHelper;
import com.cn.garreren.util.StringTransform;

import java.util.List;

/**
 * The point pages' grid: each item's picture and title, the title in the chosen script. The
 * oldest version's other grids and lists name their items' title and picture by overriding
 * title() and image().
 */
class PointGridAdapter extends SimpleBaseAdapter {
	private final int layout;

	PointGridAdapter(Context context, List items) {
		this(context, items, R.layout.u_grid_item);
	}

	PointGridAdapter(Context context, List items, int layout) {
		super(context, items);
		this.layout = layout;
	}

	String title(Object item) {
		return ((ChannelBean) item).getTitle();
	}

	String image(Object item) {
		return ((ChannelBean) item).getImage();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(layout, parent, false);
		String title = title(list.get(position));
		((TextView) view.findViewById(R.id.u_item_title))
				.setText(title == null ? null : StringTransform.transform(title));
		ImageView image = (ImageView) view.findViewById(R.id.u_item_image);
		image.setImageResource(R.drawable.unload_bg3);
		ExitHintHelper.loadImage(context.getCacheDir().getPath(), image(list.get(position)), image);
		return view;
	}
}
