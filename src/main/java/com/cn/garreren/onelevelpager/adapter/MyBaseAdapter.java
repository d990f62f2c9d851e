package com.cn.garreren.onelevelpager.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over items; subclasses give the count and the rows.
 */
@SuppressWarnings("rawtypes")
public abstract class MyBaseAdapter extends BaseAdapter {
    protected List items;

    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
