/*
 * VIP offer reply as parsed from JSON. Each DataBean's id is what buyVip sends as chargeId. The
 * price stays text, and the adapter shows it as it is.
 */
package com.cn.garreren.floorpager.mevip.bean;

import java.util.List;

/**
 * The VIP offers (UrlEnum.VIP_RECHARGE_URL): {"data":[{"id","name","price"}, ...]}.
 */
public class VipRechargeBean {
    /**
     * Null when the reply has no data, and then the presenter shows no offers.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String price;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }
    }
}
