/*
 * Labels list positions 1-based in episode_item rows. The position equal to the stored index gets
 * text_color_4 and all others get text_color_2. setIndex only stores the value, so the caller must
 * refresh the adapter before the new highlight shows.
 */
package com.cn.garreren.floorpager.vod.adapter;

import android.content.Context;

import com.cn.garreren.R;
import com.cn.garreren.floorpager.vod.entity.VodBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class EpisodeAdapter extends CommonAdapter<VodBean.VideoListBean> {
    /**
     * Starts at -9, which no position can equal, so nothing is highlighted until setIndex is
     * called.
     */
    private int mindex = -9;

    public EpisodeAdapter(Context context, List<VodBean.VideoListBean> datas) {
        super(context, R.layout.episode_item, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, VodBean.VideoListBean videoBean, int i) {
        viewHolder.setText(R.id.episode_tv, i + 1 + "");
        if (i == mindex) {
            viewHolder.setTextColor(R.id.episode_tv, mContext.getResources().getColor(R.color.text_color_4));
        } else {
            viewHolder.setTextColor(R.id.episode_tv, mContext.getResources().getColor(R.color.text_color_2));
        }
    }

    public void setIndex(int index) {
        mindex = index;
    }

    public int getIndex() {
        return mindex;
    }
}
