/*
 * Binds each history record to a row with a thumbnail, a title and a selection checkbox. The
 * shared isShow flag decides whether the checkboxes are visible. Each record's own selected flag
 * decides whether its icon is the picked or unpicked image. Tapping a checkbox reports the record
 * to the SelectListener, then flips its flag and redraws only that icon.
 */
package com.cn.garreren.floorpager.history.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.cn.garreren.R;
import com.cn.garreren.greendao.bean.HisRecordDbBean;
import com.cn.garreren.listener.SelectListener;
import com.cn.garreren.utils.FinalBitmap;
import com.cn.evlerix.LanguageSwitchUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class HistoryAdapter extends CommonAdapter<HisRecordDbBean> {
    private Context mContext;
    private SelectListener mListener;
    private boolean isShow;

    public HistoryAdapter(Context context, int layoutId, List<HisRecordDbBean> datas, SelectListener listener) {
        super(context, layoutId, datas);
        this.mContext = context;
        this.mListener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, final HisRecordDbBean bean, final int position) {
        // The thumbnail is loaded from the record's image value through FinalBitmap.
        FinalBitmap.create(mContext).display((ImageView) holder.getView(R.id.history_video_img_iv), bean.getImg());
        if (bean.getTitle() != null) {
            // The title is treated as HTML, flattened to plain text, then passed through the
            // language switch. A null title is shown as an empty string.
            holder.setText(R.id.history_video_title_tv, LanguageSwitchUtil.getInstance().getSwithString(String.valueOf(Html.fromHtml(bean.getTitle()))));
        } else {
            holder.setText(R.id.history_video_title_tv, "");
        }
        ImageView select = (ImageView) holder.getView(R.id.history_video_select);
        // isShow is the same for every row and changes only through setShow.
        if (isShow) {
            select.setVisibility(View.VISIBLE);
        } else {
            select.setVisibility(View.GONE);
        }
        // The icon is set on every bind because recycled row views still carry the previous
        // record's icon.
        if (bean.getIsSeect()) {
            select.setImageDrawable(mContext.getResources().getDrawable(R.drawable.history_video_select_p));
        } else {
            select.setImageDrawable(mContext.getResources().getDrawable(R.drawable.history_video_select_n));
        }
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The listener sees the record before its flag flips. The presenter's toggled pick
                // list is kept apart from this flag.
                if (mListener != null) {
                    mListener.onClickListener(bean);
                }
                // Only the tapped view is redrawn, with no notify, so the other rows keep their
                // bound state.
                bean.setIsSeect(!bean.getIsSeect());
                ImageView select = (ImageView) v;
                if (bean.getIsSeect()) {
                    select.setImageDrawable(mContext.getResources().getDrawable(R.drawable.history_video_select_p));
                } else {
                    select.setImageDrawable(mContext.getResources().getDrawable(R.drawable.history_video_select_n));
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public void addDatas(List<HisRecordDbBean> dbBeanList) {
        // If the adapter has no backing list, nothing is appended.
        if (mDatas != null) {
            mDatas.addAll(dbBeanList);
            notifyDataSetChanged();
        }
    }

    public void setShow(boolean show) {
        // A full notify is needed because the flag affects the checkbox on every row.
        isShow = show;
        notifyDataSetChanged();
    }

}
