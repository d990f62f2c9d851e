/*
 * Shows search results as grid cells, each with a title and an optional image. Titles and image
 * addresses come from two parallel lists read at the same position. getCount follows the title
 * list only, so an image list that is given needs at least as many entries. The screen size is
 * read once in the constructor and is then used to size every cell's image.
 */
package com.cn.garreren.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.garreren.R;
import com.cn.garreren.bitmap.SelfFinalBitmap;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter {

    private Activity activity;
    private List<String> list_gridview;
    private List<String> img_gridview;
    private Context context;
    /**
     * Kept as a field but overwritten at the start of each getView, so it only holds the row
     * currently being bound.
     */
    private ViewHolder holder = null ;
    private LayoutInflater inflater;
    private int  displayHeight;
    private  int  displayWidth;
    private SelfFinalBitmap fb;

    public SearchResultAdapter(Activity activity,Context context, List<String> list_gridview,List<String> img_gridview) {
        super();
        this.context = context;
        this.list_gridview = list_gridview;
        this.img_gridview = img_gridview;
        inflater = LayoutInflater.from(context);
        // With a null activity both dimensions stay 0, so the image params later become (0-20)/2 =
        // -10 wide and (0-20)/2*3/4 = -7 high.
        if(activity != null){
        	displayHeight= activity.getWindowManager().getDefaultDisplay().getHeight();
            displayWidth=activity.getWindowManager().getDefaultDisplay().getWidth();
        }
        fb=SelfFinalBitmap.create(context);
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
        if (convertView == null) {
        	holder=new ViewHolder();
            convertView = inflater.inflate(R.layout.result_grid_item, parent, false);
            holder.result_img = (ImageView)convertView.findViewById(R.id.result_img);
            holder.result_title = (TextView) convertView.findViewById(R.id.result_title);
            convertView.setTag(holder);
            Log.i("GridAdapter", "GridAdapter");
        }else{
        	holder=(ViewHolder)convertView.getTag();
        }
        holder.result_title.setText(list_gridview.get(position));
        // A null image list means titles are shown with no picture requested.
        if(img_gridview != null){
        	fb.display(holder.result_img,img_gridview.get(position));
        }
        
        // Width is taken from the height and height from the width; on a 1080 by 1920 screen this
        // gives 950 by 397 after integer division.
        holder.result_img.setLayoutParams(new RelativeLayout.LayoutParams((displayHeight-20)/2,(displayWidth-20)/2*3/4));
        return convertView;
    }
    class ViewHolder {
        private ImageView result_img;
        private TextView result_title;
    }
}
