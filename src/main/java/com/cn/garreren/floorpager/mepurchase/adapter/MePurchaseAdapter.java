/*
 * Binds a purchased video to a history row: the picture is loaded by FinalBitmap from the video's
 * image address, and the title is shown through LanguageSwitchUtil. The row layout is chosen by
 * the caller, so the same binding serves both the Arabic and the other history layout.
 */
package com.cn.garreren.floorpager.mepurchase.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.garreren.R;
import com.cn.garreren.onelevelpager.vip.Entity.VIpInfoEntity;
import com.cn.garreren.utils.FinalBitmap;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * A purchased video, with the history's rows: picture and title.
 */
public class MePurchaseAdapter extends CommonAdapter<VIpInfoEntity.DataBean.InfoUrlBean> {

    public MePurchaseAdapter(Context context, int layoutId, List<VIpInfoEntity.DataBean.InfoUrlBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, VIpInfoEntity.DataBean.InfoUrlBean bean, int position) {
        FinalBitmap.create(mContext).display((ImageView) holder.getView(R.id.history_video_img_iv), bean.getVideoImage());
        // String.valueOf turns a null title into the text "null" instead of failing.
        holder.setText(R.id.history_video_title_tv, LanguageSwitchUtil.getInstance().getSwithString(String.valueOf(bean.getTitle())));
    }
}
