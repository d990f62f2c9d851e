/*
 * Callback through which a schedule page reports a picked programme together with its page index.
 */
package com.cn.garreren.floorpager.live.listener;

import com.cn.garreren.floorpager.live.entity.JieMuListBean;

public interface JieMuAdapterListener {
    void onPageItemClickListener(int page, JieMuListBean.ProgramBean jieMuListBean);
}
