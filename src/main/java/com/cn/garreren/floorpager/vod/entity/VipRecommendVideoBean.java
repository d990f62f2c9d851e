package com.cn.garreren.floorpager.vod.entity;

import com.cn.garreren.onelevelpager.vip.Entity.VIpInfoEntity;

/**
 * The VIP video lists (recommendations of a category, the videos of a charged set): the same
 * reply as the home page's VIP list.
 */
public class VipRecommendVideoBean extends VIpInfoEntity {
}
