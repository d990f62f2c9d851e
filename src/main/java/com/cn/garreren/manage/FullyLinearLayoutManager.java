package com.cn.garreren.manage;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A list that measures all its rows, for a list inside a scrolling page: it takes the height of
 * its rows and leaves the scrolling to the page.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
