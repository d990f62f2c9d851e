/*
 * Binds each VodBean.VideoListBean to a row of search_item_layout in a RecyclerView. convert
 * resizes the cover ImageView through FitScreenUtil and loads the picture with FinalBitmap. It
 * then shows the title after passing it through LanguageSwitchUtil.
 */
package com.cn.garreren.floorpager.vod.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cn.garreren.R;
import com.cn.garreren.floorpager.vod.entity.VodBean;
import com.cn.garreren.utils.FinalBitmap;
import com.cn.garreren.utils.FitScreenUtil;
import com.cn.evlerix.LanguageSwitchUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 *    desc   :   爱喜游专用
 */
public class AiXiYouReCommendAdapter extends CommonAdapter<VodBean.VideoListBean>{

    public AiXiYouReCommendAdapter(Context context, List<VodBean.VideoListBean> datas) {
        super(context, R.layout.search_item_layout, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, VodBean.VideoListBean videoListBean, int i) {
        ImageView imageView = viewHolder.getView(R.id.video_imgae);
        FitScreenUtil.setParams(imageView, 2);
        FinalBitmap.create(mContext).display(imageView, videoListBean.getVideoImage());
        // Rows are recycled, so the empty case must still set an empty string; skipping the call
        // would leave the previous item's title visible.
        if(!TextUtils.isEmpty(videoListBean.getVideoTitle())){
            viewHolder.setText(R.id.video_title_tv, LanguageSwitchUtil.getInstance().getSwithString(videoListBean.getVideoTitle()));
        } else {
            viewHolder.setText(R.id.video_title_tv, "");
        }
    }
}
