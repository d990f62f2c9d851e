/*
 * Shows the hot-video ranking in a search list, limited to the first 15 XiYouPlayModel items. Each
 * row shows its title, passed through LanguageSwitchUtil, and a two-digit rank. The rank sits in
 * either the left or the right TextView depending on the current MyLanguage value, and the other
 * one is hidden. Row views are recycled through a ViewHolder stored as the view's tag.
 */
package com.cn.garreren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.garreren.R;
import com.cn.evlerix.MyLanguage;
import com.cn.garreren.model.XiYouPlayModel;
import com.cn.evlerix.LanguageSwitchUtil;

import java.util.List;

public class XiyouSearchHotVidoAdapter extends SimpleBaseAdapter<XiYouPlayModel> {
	private LayoutInflater inflater;
	
    public XiyouSearchHotVidoAdapter(Context context, List<XiYouPlayModel> list) {
		super(context, list);
		inflater=LayoutInflater.from(context);
	}
    @Override
    public int getCount() {
        // Caps the row count at 15, and a null list gives 0 rows; for example, 20 items show 15
        // rows and 7 items show 7.
        int n=0;
        if(null!=list){
            if (list.size()>15) {
                n=15;
            }else{
                n=list.size();
            }
        }
        return n;
    }
 
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }
 
    @Override
    public long getItemId(int position) {
        return position;
    }
 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		 if(null == convertView){
	        viewHolder = new ViewHolder();
                    //下面的vido_list_item是布局文件
	        convertView = inflater.inflate(R.layout.vido_list_item, parent, false);
                    //热门视频名称
	        viewHolder.vido_content = (TextView)convertView.findViewById(R.id.vido_content);
                    //热门视频排名
            viewHolder.postion_right =  (TextView)  convertView.findViewById(R.id.vido_position_right);
            viewHolder.postion_left =  (TextView)  convertView.findViewById(R.id.vido_position_left);
	        convertView.setTag(viewHolder);
	 
	    }else{
	        viewHolder = (ViewHolder)convertView.getTag();
	 
	    }
		 String titleString=list.get(position).getTitle();
		 viewHolder.vido_content.setText(LanguageSwitchUtil.getInstance().getSwithString(titleString));
		 // The rank is position plus one, zero-padded for positions 0 to 8: position 0 shows "01",
		 // position 8 shows "09" and position 9 shows "10".
		 String pString=Integer.toString(position+1);
		 if(position<=8){
			 pString="0"+pString;
		 }
		 // Both visibilities are set on every call because a recycled row may still carry the
		 // opposite state.
		 if("alb".equals(MyLanguage.getInstance().getLgage())){
			 viewHolder.postion_left.setVisibility(View.GONE);
			 viewHolder.postion_right.setVisibility(View.VISIBLE);
			 viewHolder.postion_right.setText(pString);
		 }else{
			 viewHolder.postion_left.setVisibility(View.VISIBLE);
			 viewHolder.postion_right.setVisibility(View.GONE);
			 viewHolder.postion_left.setText(pString);
		 }
		 
	        return convertView;
			
	}
	/**
	 * Caches the three row TextViews found at inflation, so reused rows skip the findViewById
	 * calls.
	 */
	class ViewHolder{
        private TextView vido_content;
        private TextView postion_right;
        private TextView postion_left;
    }
 
}
