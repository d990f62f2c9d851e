/*
 * Carries one home module through getters, with setters only for title, model type, page type,
 * item list, image and url. Equality and hash code read channelType and nothing else, so lists of
 * these beans can be searched and de-duplicated by channel. This holds even when the instances are
 * new ones read back from storage.
 */
package com.cn.garreren.onelevelpager.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A module (channel) of the home index. Saved with RxSPUtils as "mylisthome"/"otherlisthome",
 * so it is serializable; two beans are the same channel when their channel types match.
 */
public class HomeModelBean implements Serializable {
    /**
     * Kept fixed because Java serialization rejects stored data whose serialVersionUID differs,
     * which would make lists saved earlier unreadable.
     */
    private static final long serialVersionUID = 1L;
    private String title;
    private String modelType;
    private String pageType;
    private List<ItemListBean> itemList;
    private String image;
    private String url;
    private String isAiXiYou;
    private String stUrl;
    private String tagurl;
    private String channelType;
    private String isShow;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public List<ItemListBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<ItemListBean> itemList) {
        this.itemList = itemList;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIsAiXiYou() {
        return isAiXiYou;
    }

    public String getStUrl() {
        return stUrl;
    }

    public String getTagurl() {
        return tagurl;
    }

    public String getChannelType() {
        return channelType;
    }

    public String getIsShow() {
        return isShow;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HomeModelBean)) {
            return false;
        }
        // Two beans whose channelType is null count as equal, while a null one and a bean with any
        // set channelType do not.
        String other = ((HomeModelBean) o).channelType;
        return channelType == null ? other == null : channelType.equals(other);
    }

    @Override
    public int hashCode() {
        // Null maps to 0 to match equals, which treats all null channel types as one. Adding
        // another field to one of the two methods but not the other would let equal beans hash
        // apart.
        return channelType == null ? 0 : channelType.hashCode();
    }
}
