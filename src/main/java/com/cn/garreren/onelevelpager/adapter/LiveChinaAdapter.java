/*
 * Fills ListView rows of live-channel entries, each with a picture, title, description and play
 * count, reusing recycled row views through a holder kept as the view's tag. The list lives in the
 * inherited items field, which the constructor sets. Titles and descriptions pass through
 * LanguageSwitchUtil, and a row tap goes to the listener given to setListener, if any. Any
 * exception while building a row is printed, and the row view is returned as it stands.
 */
package com.cn.garreren.onelevelpager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cn.garreren.R;
import com.cn.garreren.listener.HomeItemOnClickListener;
import com.cn.garreren.onelevelpager.bean.LiveChinaInfoBean;
import com.cn.garreren.utils.FinalBitmap;
import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.evlerix.MyLanguage;
import com.cn.zalrefen.AlbTextView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/*
 * Adapter(类型：type_item_live_china)
 */
public class LiveChinaAdapter extends MyBaseAdapter {
    private Context mContext;
    private HomeItemOnClickListener mListener;
    /**
     * Loader created from the context in the constructor and used for row pictures.
     */
    private FinalBitmap fb;

    public LiveChinaAdapter(Context context, List list) {
        this.items = list;
        this.mContext = context;
        fb = FinalBitmap.create(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            final ViewHolder holder;
            // A fresh view is inflated only when none is recycled; its holder is filled once and
            // stored as the tag, so a recycled view skips the findViewById calls.
            if (convertView == null) {
                holder = new ViewHolder();
                // The layout is chosen per inflation: "alb" gets its own row layout and every
                // other language the default one.
                int layout = "alb".equals(MyLanguage.getInstance().getLgage()) ? R.layout.type_item_live_china_alb : R.layout.type_item_live_china;
                convertView = LayoutInflater.from(mContext).inflate(layout, null, false);
                holder.mIvPic = (ImageView) convertView.findViewById(R.id.iv_pic);
                holder.mTvTitle = (AlbTextView) convertView.findViewById(R.id.tv_title);
                holder.mTvBrief = (AlbTextView) convertView.findViewById(R.id.tv_brief);
                holder.mTvCount = (AlbTextView) convertView.findViewById(R.id.tv_count);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Element 0's type decides for every row; a list of another type leaves the views
            // untouched but still gets a click listener.
            if (items.get(0) instanceof LiveChinaInfoBean) {
                LiveChinaInfoBean info = (LiveChinaInfoBean) items.get(position);
                if (info.getImage() != null && !TextUtils.isEmpty(info.getImage())) {
                    fb.display(holder.mIvPic, info.getImage());
                }
                if (info.getTitle() != null && !TextUtils.isEmpty(info.getTitle())) {
                    holder.mTvTitle.setText(LanguageSwitchUtil.getInstance().getSwithString(info.getTitle()));
                }
                // The play count is shown as given, without language switching.
                if (info.getPlayCount() != null && !TextUtils.isEmpty(info.getPlayCount())) {
                    holder.mTvCount.setText(info.getPlayCount());
                }
                if (info.getDescript() != null && !TextUtils.isEmpty(info.getDescript())) {
                    holder.mTvBrief.setText(LanguageSwitchUtil.getInstance().getSwithString(info.getDescript()));
                }
            }

            // Set again on every call so a recycled view reports its current position; the
            // callback gets null view and parent and id 0.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (mListener != null) {
                        mListener.onItemClick(null, null, position, 0);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } catch (Exception e) {
            // Errors are only printed, and the method still returns convertView, which stays null
            // if the failure came before inflation and no view was recycled.
            ThrowableExtension.printStackTrace(e);
        }
        return convertView;
    }

    /**
     * Views of one row, looked up once per inflated view.
     */
    static class ViewHolder {

        ImageView mIvPic;
        AlbTextView mTvTitle;
        AlbTextView mTvCount;
        AlbTextView mTvBrief;
    }

    /**
     * Until this is called, row taps are ignored.
     */
    public void setListener(HomeItemOnClickListener mListener) {
        this.mListener = mListener;
    }
}
