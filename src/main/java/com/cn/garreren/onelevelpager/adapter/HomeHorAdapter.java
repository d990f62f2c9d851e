package com.cn.garreren.onelevelpager.adapter;

import android.content.Context;

import com.cn.garreren.R;
import com.cn.garreren.onelevelpager.bean.ItemListBean;

import java.util.List;

/**
 * A home module's items in one row that scrolls across.
 */
public class HomeHorAdapter extends HomeItemAdapter {

    public HomeHorAdapter(Context context, List<ItemListBean> list) {
        super(context, list, R.layout.item_home_hor, 0);
    }
}
