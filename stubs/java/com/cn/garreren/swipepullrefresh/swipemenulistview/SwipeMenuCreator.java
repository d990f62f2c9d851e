/* Stand-in for the vendored SwipeMenuListView's SwipeMenuCreator: fills each row's menu. */
package com.cn.garreren.swipepullrefresh.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
