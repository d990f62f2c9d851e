/*
 * Inflates a new text row for each position, sets the category's title through LanguageSwitchUtil,
 * and on a tap passes that category to the listener given to setOnListItemClickListener.
 */
package com.cn.garreren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.garreren.R;
import com.cn.garreren.model.UploadFenleiBean;

import java.util.List;

/**
 * One clickable text row per upload category, its title in the chosen script.
 */
public class UploadFenleiAdapter extends SimpleBaseAdapter<UploadFenleiBean> {
    public OnListItemClickListener listener;

    public UploadFenleiAdapter(Context context, List<UploadFenleiBean> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call inflates a new row.
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_upload_fenlei, parent, false);
        textView.setText(LanguageSwitchUtil.getInstance().getSwithString(list.get(position).title));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the row is tapped, so it has to be set before the user
                // taps.
                listener.onItemClick(list.get(position));
            }
        });
        return textView;
    }

    public void setOnListItemClickListener(OnListItemClickListener listener) {
        this.listener = listener;
    }

    public static interface OnListItemClickListener {
        public void onItemClick(UploadFenleiBean fenleiBean);
    }
}
