/*
 * Plain entity that greenDAO maps to HIS_RECORD_DB_BEAN; every field except isSeect is a column,
 * in the order HisRecordDbBeanDao binds and reads them. HisRecordUtil orders the list by playtime
 * and finds rows by pid or vsetid.
 */
package com.cn.garreren.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * Play history: one row per single video (by pid) or per set (by vsetid, with the pid of the
 * episode last played), with the position reached (time, ms) and when it was played (playtime).
 */
@Entity
public class HisRecordDbBean {
    /**
     * Null before the first insert; the DAO sets the new row id on the bean afterwards, and
     * updateHisRecord and deleteHisRecord need it to find the row.
     */
    @Id(autoincrement = true)
    private Long id;
    private String pid;
    private String vsetid;
    private String title;
    private String img;
    private String updateVideo;
    private String shareUrl;
    /**
     * time and playtime are primitive longs in NOT NULL columns, so a record saved without them
     * stores 0, which sorts it last in the history list.
     */
    private long time;
    private long playtime;
    /**
     * Flags stored as 0 or 1 and read back as false for 0, true for anything else.
     */
    private boolean isAixiYou;
    private boolean isVset;
    private boolean isNews;
    /**
     * Unlike the flags above, isVip and isCharge are Strings in TEXT columns, so they may be null;
     * their values are stored as given.
     */
    private String isVip;
    private String isCharge;
    /**
     * price is stored as text, so no number is parsed or rounded on the way to the database.
     */
    private String price;
    private String videoChargeId;
    private String categoryId;
    /** Selected in the history list's edit mode; not stored. */
    @Transient
    private boolean isSeect;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getVsetid() {
        return vsetid;
    }

    public void setVsetid(String vsetid) {
        this.vsetid = vsetid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUpdateVideo() {
        return updateVideo;
    }

    public void setUpdateVideo(String updateVideo) {
        this.updateVideo = updateVideo;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getPlaytime() {
        return playtime;
    }

    public void setPlaytime(long playtime) {
        this.playtime = playtime;
    }

    public boolean getIsAixiYou() {
        return isAixiYou;
    }

    public void setIsAixiYou(boolean isAixiYou) {
        this.isAixiYou = isAixiYou;
    }

    public boolean getIsVset() {
        return isVset;
    }

    public void setIsVset(boolean isVset) {
        this.isVset = isVset;
    }

    public boolean getIsNews() {
        return isNews;
    }

    public void setIsNews(boolean isNews) {
        this.isNews = isNews;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public String getIsCharge() {
        return isCharge;
    }

    public void setIsCharge(String isCharge) {
        this.isCharge = isCharge;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getVideoChargeId() {
        return videoChargeId;
    }

    public void setVideoChargeId(String videoChargeId) {
        this.videoChargeId = videoChargeId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Since isSeect is transient, every bean read from the database starts unselected.
     */
    public boolean getIsSeect() {
        return isSeect;
    }

    public void setIsSeect(boolean isSeect) {
        this.isSeect = isSeect;
    }
}
