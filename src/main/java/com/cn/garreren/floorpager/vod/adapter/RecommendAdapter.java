/*
 * Binds VodBean.VideoListBean items into a layout chosen by the caller, which must contain
 * vod_recommend_video_img_iv and vod_recommend_title_tv. The image is loaded through ImageLoader
 * and the title is shown through LanguageSwitchUtil.
 */
package com.cn.garreren.floorpager.vod.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cn.garreren.R;
import com.cn.garreren.floorpager.vod.entity.VodBean;
import com.cn.evlerix.LanguageSwitchUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import component.imageloader.ImageLoader;

import java.util.List;

public class RecommendAdapter extends CommonAdapter<VodBean.VideoListBean> {

    public RecommendAdapter(Context context, int layoutId, List<VodBean.VideoListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, VodBean.VideoListBean videoBean, int i) {
        ImageView imageView = viewHolder.getView(R.id.vod_recommend_video_img_iv);
        // Loading is skipped when the image URL is empty or the adapter has no context.
        if (!TextUtils.isEmpty(videoBean.getVideoImage())&&mContext!=null) {
            ImageLoader.getInstance().displayImage(mContext, videoBean.getVideoImage(), imageView);
        }
        if(!TextUtils.isEmpty(videoBean.getVideoTitle())){
            viewHolder.setText(R.id.vod_recommend_title_tv, LanguageSwitchUtil.getInstance().getSwithString(videoBean.getVideoTitle()));
        }else {
            viewHolder.setText(R.id.vod_recommend_title_tv, "");
        }
    }
}
