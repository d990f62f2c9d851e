/*
 * Handles the "more" tap on a home module by reading the HomeModelBean at a stored position and
 * opening either HomeXiyouActivity or HomeMoreActivity with that module's addresses as extras. The
 * callback is onNoFastClick from OnNoFastClickListener, annotated with @SingleClick. Any failure
 * is printed and no screen opens.
 */
package com.cn.garreren.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cn.garreren.onelevelpager.HomeMoreActivity;
import com.cn.garreren.onelevelpager.HomeXiyouActivity;
import com.cn.garreren.onelevelpager.bean.HomeModelBean;

import common.event.OnNoFastClickListener;
import common.event.SingleClick;

import java.io.Serializable;
import java.util.List;

public class MoreOnClickListener extends OnNoFastClickListener {

    private Context mContext;
    private List items;
    /**
     * Fixed at construction. If the list changes afterwards, the index may point to another module
     * or past the end; an index past the end is swallowed by the catch below.
     */
    private int position;


    public MoreOnClickListener(Context context, List items, int position) {
        mContext = context;
        this.items = items;
        this.position = position;

    }

    @Override
    @SingleClick
    public void onNoFastClick(View v) {
        try {
            if (items.get(position) instanceof HomeModelBean) {
                HomeModelBean bean = (HomeModelBean) items.get(position);
                // Xiyou modules pass getStUrl as "hotUrl" and getTagurl as "newUrl"; all other
                // modules go to the generic more page.
                if ("1".equals(bean.getIsAiXiYou())) {
                    Intent intent = new Intent();
                    intent.putExtra("hotUrl", bean.getStUrl());
                    intent.putExtra("newUrl", bean.getTagurl());
                    intent.setClass(mContext, HomeXiyouActivity.class);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("tagUrl", bean.getTagurl());
                    // The cast throws ClassCastException unless the item list is Serializable at
                    // runtime; the catch below swallows that, so nothing opens.
                    intent.putExtra("bigImage", (Serializable) bean.getItemList());
                    intent.putExtra("recUrl", bean.getUrl());
                    intent.putExtra("pageType", bean.getPageType());
                    intent.setClass(mContext, HomeMoreActivity.class);
                    mContext.startActivity(intent);
                }

            }
        } catch (Exception e) {
            // Any exception, such as a bad index or failed cast, is only printed.
            e.printStackTrace();
        }

    }
}
