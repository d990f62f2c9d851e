package com.cn.garreren.onelevelpager.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * The home list: the rows are built beforehand, one per position (an ad that was not there has
 * none and shows an empty row).
 */
public class HomeAdapter extends MyBaseAdapter {
    private final Context mContext;
    private SparseArray<HomeItemHolder> convertViews;

    public HomeAdapter(Context context) {
        mContext = context;
    }

    public void setConvertViews(SparseArray<HomeItemHolder> convertViews) {
        this.convertViews = convertViews;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeItemHolder holder = convertViews == null ? null : convertViews.get(position);
        return holder == null ? new View(mContext) : holder.convertView;
    }
}
