/*
 * Binds each favourite to a history-style row: a picture loaded through FinalBitmap, the title
 * with its HTML unescaped and passed through LanguageSwitchUtil, and a select mark shown only in
 * edit mode. Tapping the mark tells the listener, then flips the bean's selected flag and the icon
 * in place. The selection therefore lives on the beans themselves.
 */
package com.cn.garreren.floorpager.collect.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.garreren.R;
import com.cn.garreren.greendao.bean.CollectDbBean;
import com.cn.garreren.listener.SelectListener;
import com.cn.garreren.utils.FinalBitmap;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * A favourites list, with the history's rows: picture, title and, in edit mode, the select mark.
 */
public class CollectAdapter extends CommonAdapter<CollectDbBean> {
    private SelectListener mListener;
    /**
     * Edit-mode flag; setShow changes it and redraws every row.
     */
    private boolean isShow;

    public CollectAdapter(Context context, int layoutId, List<CollectDbBean> datas, SelectListener listener) {
        super(context, layoutId, datas);
        this.mListener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, final CollectDbBean bean, int position) {
        FinalBitmap.create(mContext).display((ImageView) holder.getView(R.id.history_video_img_iv), bean.getImg());
        // A null title shows as empty text and never reaches Html.fromHtml.
        holder.setText(R.id.history_video_title_tv, bean.getTitle() == null ? ""
                : LanguageSwitchUtil.getInstance().getSwithString(String.valueOf(Html.fromHtml(bean.getTitle()))));
        final ImageView select = holder.getView(R.id.history_video_select);
        select.setVisibility(isShow ? View.VISIBLE : View.GONE);
        select.setImageResource(bean.getIsSeect() ? R.drawable.history_video_select_p : R.drawable.history_video_select_n);
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The listener is called before the flag flips, so it sees the old state; the
                    // presenter keeps its own pick list instead.
                    mListener.onClickListener(bean);
                }
                bean.setIsSeect(!bean.getIsSeect());
                // Only the icon is updated, without rebinding the row.
                select.setImageResource(bean.getIsSeect() ? R.drawable.history_video_select_p : R.drawable.history_video_select_n);
            }
        });
    }

    public void setShow(boolean show) {
        isShow = show;
        notifyDataSetChanged();
    }
}
