/*
 * Binds module items into rows: a picture loaded through FinalBitmap and a translated title. A tap
 * is forwarded to an optional HomeItemOnClickListener with the row's position. The public
 * constructor uses the grid layout and passes the span count on as the picture's size type. The
 * package constructor lets HomeHorAdapter and HomePubAdapter use their own layouts with type 0,
 * which leaves the picture at its layout size.
 */
package com.cn.garreren.onelevelpager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.garreren.R;
import com.cn.garreren.listener.HomeItemOnClickListener;
import com.cn.garreren.onelevelpager.bean.ItemListBean;
import com.cn.garreren.utils.FinalBitmap;
import com.cn.garreren.utils.FitScreenUtil;
import com.cn.zalrefen.AlbTextView;

import java.util.List;

/**
 * A home module's items as a grid of spanCount columns (2 or 3), each picture sized to its
 * column; a tap goes to the listener with the item's position.
 */
public class HomeItemAdapter extends RecyclerView.Adapter<HomeItemAdapter.ViewHolder> {
    private final Context mContext;
    private final List<ItemListBean> mList;
    private final int mLayout;
    private final int mFitType;
    private final FinalBitmap fb;
    private HomeItemOnClickListener mListener;

    public HomeItemAdapter(Context context, List<ItemListBean> list, int spanCount) {
        // The span count doubles as the fit type. With 3 columns, for example, each picture goes
        // through FitScreenUtil.setParams(pic, 3).
        this(context, list, R.layout.item_home_grid, spanCount);
    }

    /**
     * fitType is FitScreenUtil's size type for the picture, 0 to keep the layout's size.
     */
    HomeItemAdapter(Context context, List<ItemListBean> list, int layout, int fitType) {
        mContext = context;
        mList = list;
        mLayout = layout;
        mFitType = fitType;
        fb = FinalBitmap.create(context);
    }

    /**
     * Can be set after rows are bound, because the click handler reads mListener only when a tap
     * happens.
     */
    public void setListener(HomeItemOnClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ItemListBean bean = mList.get(position);
        fb.display(holder.mPic, bean.getVideoPicAdd());
        if (mFitType != 0) {
            FitScreenUtil.setParams(holder.mPic, mFitType);
        }
        holder.mTitle.setText(LanguageSwitchUtil.getInstance().getSwithString(bean.getTitle()));
        // The position is the one the row was bound at, and a tap before any listener is set does
        // nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(null, v, position, 0);
                }
            }
        });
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
            mPic = (ImageView) itemView.findViewById(R.id.home_item_pic);
            mTitle = (AlbTextView) itemView.findViewById(R.id.home_item_title);
        }
    }
}
