package com.cn.garreren.floorpager.vod.entity;

/**
 * Whether the user has bought a video: {"data":{"isPurchase":"0"|"1"}}.
 */
public class PurchaseVideoBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String isPurchase;

        public String getIsPurchase() {
            return isPurchase;
        }
    }
}
