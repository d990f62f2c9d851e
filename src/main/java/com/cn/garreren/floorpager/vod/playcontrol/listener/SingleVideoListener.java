package com.cn.garreren.floorpager.vod.playcontrol.listener;

import com.cn.garreren.floorpager.vod.playcontrol.entity.VodPlayerBean;

/**
 * Hears the VDN information of a single video.
 */
public interface SingleVideoListener {
    void onSingleVideoInfo(VodPlayerBean vodPlayerBean);
}
