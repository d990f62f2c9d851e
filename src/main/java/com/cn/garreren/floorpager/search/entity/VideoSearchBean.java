package com.cn.garreren.floorpager.search.entity;

import java.util.List;

/**
 * Reply of the single-video and playlist searches: {"list":{"total":"N","items":[...]}}. The item
 * keys are the search service's own upper-case names.
 */
public class VideoSearchBean {
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {
        private String total;
        private List<ItemsBean> items;

        public String getTotal() {
            return total;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {
            private String DRETITLE;
            private String IMAGELINK;
            private String PAGELINK;
            /** Id of a single video. */
            private String DETAILSID;
            /** Id of a playlist. */
            private String SOURCEDB_ID;
            /** Set by the presenters: true for a playlist, false for a single video. */
            private boolean type;

            public String getDRETITLE() {
                return DRETITLE;
            }

            public String getIMAGELINK() {
                return IMAGELINK;
            }

            public String getPAGELINK() {
                return PAGELINK;
            }

            public String getDETAILSID() {
                return DETAILSID;
            }

            public String getSOURCEDB_ID() {
                return SOURCEDB_ID;
            }

            public boolean isType() {
                return type;
            }

            public void setType(boolean type) {
                this.type = type;
            }
        }
    }
}
