package com.cn.garreren.onelevelpager.adapter;

import android.content.Context;

import com.cn.garreren.R;
import com.cn.garreren.onelevelpager.bean.ItemListBean;

import java.util.List;

/**
 * A home module's items as a list down the page, picture beside title.
 */
public class HomePubAdapter extends HomeItemAdapter {

    public HomePubAdapter(Context context, List<ItemListBean> list) {
        super(context, list, R.layout.item_home_pub, 0);
    }
}
