package com.cn.garreren.floorpager.vod.playcontrol.listener;

/**
 * Hears the address to play once BitRateManager has it.
 */
public interface BitRateListener {
    void vodPlay(String url);
}
