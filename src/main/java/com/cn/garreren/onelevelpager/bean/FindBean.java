/*
 * Holds the parsed find index as plain fields behind getters, all reached through data.
 * ItemListData is the only class with a setter, for its modelList, so a section can be given its
 * items after parsing.
 */
package com.cn.garreren.onelevelpager.bean;

import java.util.List;

/**
 * The find index: its sections (itemList), the items of all sections (modelList, grouped into
 * the sections by modelType) and the entry links (moderList).
 */
public class FindBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ItemListData> itemList;
        private List<ItemListBean> modelList;
        private List<ModerListBean> moderList;

        public List<ItemListData> getItemList() {
            return itemList;
        }

        public List<ItemListBean> getModelList() {
            return modelList;
        }

        public List<ModerListBean> getModerList() {
            return moderList;
        }

        public static class ItemListData {
            private String title;
            private String modelType;
            private List<ItemListBean> modelList;

            public String getTitle() {
                return title;
            }

            public String getModelType() {
                return modelType;
            }

            public List<ItemListBean> getModelList() {
                return modelList;
            }

            /**
             * Replaces the section's list reference instead of adding to it, so a second call
             * drops the items set by the first.
             */
            public void setModelList(List<ItemListBean> modelList) {
                this.modelList = modelList;
            }
        }

        /**
         * Read-only entry link: a title and a url, with getters only.
         */
        public static class ModerListBean {
            private String title;
            private String url;

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
