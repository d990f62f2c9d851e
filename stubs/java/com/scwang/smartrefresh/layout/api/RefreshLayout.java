/* Stand-in for SmartRefreshLayout 1.0's RefreshLayout: what the app sets on a refresh layout. */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    void setRefreshHeader(RefreshHeader header);

    void setRefreshFooter(RefreshFooter footer);

    void setEnableAutoLoadmore(boolean enabled);

    /** Share of the finger's travel that the content follows. */
    void setDragRate(float rate);

    /** True when there is nothing more to load: pulling up then loads nothing. */
    void setLoadmoreFinished(boolean finished);

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadmoreListener(OnLoadmoreListener listener);

    /** Closes the header after the given delay in milliseconds. */
    void finishRefresh(int delayed);
}
