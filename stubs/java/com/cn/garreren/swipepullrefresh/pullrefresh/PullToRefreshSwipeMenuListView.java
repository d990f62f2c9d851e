/*
 * Stand-in for the vendored PullToRefreshSwipeMenuListView: a SwipeMenuListView that refreshes
 * when pulled. As in the library, the list holds a header row (empty here) above the app's rows,
 * so list positions run one ahead of the adapter's.
 */
package com.cn.garreren.swipepullrefresh.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cn.garreren.swipepullrefresh.swipemenulistview.SwipeMenuListView;

public class PullToRefreshSwipeMenuListView extends PullToRefreshBase<SwipeMenuListView> {

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected SwipeMenuListView createRefreshableView(Context context, AttributeSet attrs) {
        SwipeMenuListView list = new SwipeMenuListView(context);
        list.addHeaderView(new FrameLayout(context), null, false);
        return list;
    }
}
