package com.cn.garreren.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A list placed inside a scrolling page: it doesn't scroll on its own, the page does.
 */
public class LanMuRecyclerView extends RecyclerView {

    public LanMuRecyclerView(Context context) {
        this(context, null);
    }

    public LanMuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }
}
