/*
 * Draws one titled button per HomeModelBean. A tap hands the whole list and the tapped index to
 * MoreOnClickListener, which opens that module's full list.
 */
package com.cn.garreren.onelevelpager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.garreren.R;
import com.cn.garreren.listener.MoreOnClickListener;
import com.cn.garreren.onelevelpager.bean.HomeModelBean;
import com.cn.zalrefen.AlbTextView;

import java.util.List;

/**
 * The bar over the home modules: one button per module, which opens that module's full list.
 */
public class HomeHorBarAdapter extends RecyclerView.Adapter<HomeHorBarAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Used as given, not copied, so changes to the caller's list show only after the adapter is
     * notified.
     */
    private final List<HomeModelBean> mList;

    public HomeHorBarAdapter(Context context, List<HomeModelBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_bar, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mTitle.setText(LanguageSwitchUtil.getInstance().getSwithString(mList.get(position).getTitle()));
        // Set on every bind, so a recycled row opens the module it now shows, not the one it first
        // held.
        holder.itemView.setOnClickListener(new MoreOnClickListener(mContext, mList, position));
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because it is sized here without a check.
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final AlbTextView mTitle;

        ViewHolder(View itemView) {
            super(itemView);
            mTitle = (AlbTextView) itemView.findViewById(R.id.home_bar_title);
        }
    }
}
