/* Stand-in for SmartRefreshLayout 1.0's RefreshFooter: the view shown below the pulled content. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    View getView();
}
