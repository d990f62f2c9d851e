/*
 * Binds PointBean items to grid cells, each showing a localized title and an image fetched with
 * SelfFinalBitmap from the item's video picture address. Cells come from the new_result_item
 * layout and are recycled through a ViewHolder kept in the view's tag. Each bind clears the old
 * bitmap, sets the new title and picture, and sizes the image to a 16:9 box derived from the
 * constructor's dimensions.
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
import com.cn.garreren.model.PointBean;
import com.cn.evlerix.LanguageSwitchUtil;

import java.util.List;

public class GridAdapter extends MyGridBaseAdapter {
    private List<PointBean> list_gridview;
    private Context context;
    private SelfFinalBitmap fb;
    private LayoutInflater inflater;
    private int displayHeight;
    private int displayWidth;

    public GridAdapter(Activity activity, Context context, List<PointBean> list_gridview, int width, int height) {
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
            convertView = inflater.inflate(R.layout.new_result_item, parent, false);
            viewHolder.result_img = (RecyclingImageView) convertView.findViewById(R.id.gridimageviewitem);
            viewHolder.result_title = (TextView) convertView.findViewById(R.id.gridtextviewitem);

            // The tag carries the holder, so recycled views skip inflation and view lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        resetViews(viewHolder);
        LanguageSwitchUtil.getInstance().setTxtStr(viewHolder.result_title, list_gridview.get(position).getTitle());
        viewHolder.result_img.setScaleType(ImageView.ScaleType.FIT_XY);
        fb.display(viewHolder.result_img, list_gridview.get(position).getVideoPicAdd());// 显示图片
        // Integer arithmetic: with displayHeight 1000 and displayWidth 720 the image is
        // (1000-20)/2 = 490 wide and (720-20)/2*9/16 = 350*9/16 = 196 tall.
        viewHolder.result_img.setLayoutParams(new RelativeLayout.LayoutParams((displayHeight - 20) / 2, (displayWidth - 20) / 2 * 9 / 16));
        return convertView;
    }

    class ViewHolder {
        private RecyclingImageView result_img;
        private TextView result_title;
    }

    /**
     * Only the bitmap is cleared here; the title is replaced by the setTxtStr call in getView.
     */
    private void resetViews(ViewHolder viewHolder) {
        viewHolder.result_img.setImageBitmap(null);
    }

}
