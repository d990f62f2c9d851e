package com.cn.garreren.model;

/**
 * The splash's ad information (SplashActivity.adInfo); nothing of it is read.
 */
public class ChannelItem {
}
