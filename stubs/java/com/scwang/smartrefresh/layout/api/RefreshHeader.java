/* Stand-in for SmartRefreshLayout 1.0's RefreshHeader: the view shown above the pulled content. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();

    /** The header shows offset px of its height; refreshing while it is held open. */
    void onMoving(int offset, int height, boolean refreshing);
}
