package com.cn.garreren.floorpager.login.bean;

/**
 * Reply of the VIP check (UrlEnum.IS_VIP_URL): data.isVip "1" for a VIP, with the end of the
 * membership in data.vipEndTime.
 */
public class IsVipBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String isVip;
        private long vipEndTime;

        public String getIsVip() {
            return isVip;
        }

        public long getVipEndTime() {
            return vipEndTime;
        }
    }
}
