/*
 * Stand-in for the vendored pull-to-refresh ScrollView (the Li Hong style PullToRefreshBase, in
 * the app's package): the PullToRefreshScrollView stand-in with its label setter.
 */
package com.cn.garreren.refresh;

import android.content.Context;

import com.cn.garreren.swipepullrefresh.pullrefresh.PullToRefreshScrollView;

public class RefreshScrollView extends PullToRefreshScrollView {

    public RefreshScrollView(Context context) {
        super(context);
    }

    public void setLastUpdatedLabel(CharSequence label) {
        getLoadingLayoutProxy().setLastUpdatedLabel(label);
    }
}
