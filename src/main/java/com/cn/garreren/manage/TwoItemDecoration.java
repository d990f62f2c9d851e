package com.cn.garreren.manage;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The gaps of a two-column grid: space between the columns and below each row.
 */
public class TwoItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;

    public TwoItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.left = position % 2 == 0 ? 0 : mSpace / 2;
        outRect.right = position % 2 == 0 ? mSpace / 2 : 0;
        outRect.bottom = mSpace;
    }
}
