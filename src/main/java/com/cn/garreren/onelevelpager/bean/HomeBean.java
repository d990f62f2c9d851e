package com.cn.garreren.onelevelpager.bean;

import java.util.List;

/**
 * The kztoppage index: the carousel's big images and the items of every home module.
 */
public class HomeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ItemListBean> itemList;
        private List<ItemListBean> bigImage;

        public List<ItemListBean> getItemList() {
            return itemList;
        }

        public List<ItemListBean> getBigImage() {
            return bigImage;
        }
    }
}
