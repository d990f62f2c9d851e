/*
 * Fills the channel grid with a picture and title per LiveChinaInfoBean. A tap goes to an optional
 * HomeItemOnClickListener with the position. The click handler is attached once per holder in
 * onCreateViewHolder, not on each bind, so it reads the holder's current adapter position at tap
 * time.
 */
package com.cn.garreren.onelevelpager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.garreren.R;
import com.cn.garreren.listener.HomeItemOnClickListener;
import com.cn.garreren.onelevelpager.bean.LiveChinaInfoBean;
import com.cn.garreren.utils.FinalBitmap;
import com.cn.zalrefen.AlbTextView;

import java.util.List;

/**
 * The channel grid of a live page: picture and title; a tap goes to the listener with the row's
 * position.
 */
public class LiveTvInfoAdapter extends RecyclerView.Adapter<LiveTvInfoAdapter.ViewHolder> {
    private final Context mContext;
    private final List<LiveChinaInfoBean> mList;
    private final FinalBitmap fb;
    /**
     * May be set after rows exist, because it is read on each tap.
     */
    private HomeItemOnClickListener mListener;

    public LiveTvInfoAdapter(Context context, List<LiveChinaInfoBean> list) {
        mContext = context;
        mList = list;
        fb = FinalBitmap.create(context);
    }

    public void setListener(HomeItemOnClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_live_tv_info, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading the position at tap time stays correct after rows move. NO_POSITION, as
                // for a row being removed, makes the tap do nothing.
                if (mListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // No view is passed, only the position, so the listener has to work from the
                    // position alone.
                    mListener.onItemClick(null, null, holder.getAdapterPosition(), 0);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LiveChinaInfoBean bean = mList.get(position);
        // An empty image address skips loading altogether.
        if (!TextUtils.isEmpty(bean.getImage())) {
            fb.display(holder.mPic, bean.getImage());
        }
        // An empty or null title shows as "" without going through the language switch.
        holder.mTitle.setText(TextUtils.isEmpty(bean.getTitle()) ? "" : LanguageSwitchUtil.getInstance().getSwithString(bean.getTitle()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mPic;
        final AlbTextView mTitle;

        ViewHolder(View itemView) {
            super(itemView);
            mPic = (ImageView) itemView.findViewById(R.id.iv_pic);
            mTitle = (AlbTextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
