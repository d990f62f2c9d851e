/*
 * Plain entity that greenDAO maps to COLLECT_DB_BEAN; each field other than isSeect is a table
 * column, written and read through these getters and setters by CollectDbBeanDao.
 */
package com.cn.garreren.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * A favourite: a single video (by pid) or a set (by vsetid).
 */
@Entity
public class CollectDbBean {
    /**
     * Null until the row is inserted; the DAO then sets the id SQLite gave the row, and delete and
     * update find the row by it.
     */
    @Id(autoincrement = true)
    private Long id;
    private String pid;
    private String vsetid;
    private String espinid;
    private String title;
    private String img;
    private String updateVideo;
    /**
     * Says which of pid and vsetid identifies the favourite; the three flags are stored as 0 or 1
     * in NOT NULL columns and are false when never set.
     */
    private boolean isVset;
    private boolean isAixiYou;
    private boolean isNews;
    /** Selected in the favourites' edit mode; not stored. */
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

    public String getEspinid() {
        return espinid;
    }

    public void setEspinid(String espinid) {
        this.espinid = espinid;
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

    /**
     * CollectDbBeanDao calls these getIs and setIs accessors by name, so renaming one means
     * changing it there too.
     */
    public boolean getIsVset() {
        return isVset;
    }

    public void setIsVset(boolean isVset) {
        this.isVset = isVset;
    }

    public boolean getIsAixiYou() {
        return isAixiYou;
    }

    public void setIsAixiYou(boolean isAixiYou) {
        this.isAixiYou = isAixiYou;
    }

    public boolean getIsNews() {
        return isNews;
    }

    public void setIsNews(boolean isNews) {
        this.isNews = isNews;
    }

    public boolean getIsSeect() {
        return isSeect;
    }

    public void setIsSeect(boolean isSeect) {
        this.isSeect = isSeect;
    }
}
