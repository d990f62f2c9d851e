/*
 * Binds one VideoSearchBean item into the shared search_item_layout row, setting only the
 * thumbnail and the title; the play-count view that AiXiYouAdapter fills is not touched here.
 */
package com.cn.garreren.floorpager.search.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cn.garreren.R;
import com.cn.garreren.floorpager.search.entity.VideoSearchBean;
import com.cn.garreren.utils.FinalBitmap;
import com.cn.evlerix.LanguageSwitchUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class VideoAdapter extends CommonAdapter<VideoSearchBean.ListBean.ItemsBean> {

    public VideoAdapter(Context context, List<VideoSearchBean.ListBean.ItemsBean> datas) {
        super(context, R.layout.search_item_layout, datas);
    }

    @Override
    protected void convert(ViewHolder holder, VideoSearchBean.ListBean.ItemsBean itemsBean, int position) {

        FinalBitmap.create(mContext).display((ImageView) holder.getView(R.id.video_imgae), itemsBean.getIMAGELINK());
        if (!TextUtils.isEmpty(itemsBean.getDRETITLE())) {
            // The title is handled as in the AiXiYou row: Html.fromHtml strips markup, and the
            // plain text is then language-converted.
            String title = String.valueOf(Html.fromHtml(itemsBean.getDRETITLE()));
            holder.setText(R.id.video_title_tv, LanguageSwitchUtil.getInstance().getSwithString(title));
        } else {
            // Setting "" stops a recycled row from keeping the previous title.
            holder.setText(R.id.video_title_tv, "");
        }
    }
}
