package com.cn.garreren.ad;

import com.cn.garreren.http.UrlEnum;
import com.cn.garreren.onelevelpager.bean.HomeModelBean;

import component.net.HttpCallback;
import component.net.HttpTools;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import utils.JsonUtils;

/**
 * The ads fetched at start-up. Filled on a background thread and read on the main thread.
 */
public class AdModule {
    private static final AdModule INSTANCE = new AdModule();
    private volatile SplashAdBean.DataBean mSplashAdBean;
    private volatile SplashAdBean.DataBean mContentAdBean;
    private volatile AdBean mAdPlayer;
    private final List<SplashAdBean.DataBean> mContentAds = new CopyOnWriteArrayList<>();

    public static AdModule getInstance() {
        return INSTANCE;
    }

    public void addSplashAd(SplashAdBean.DataBean bean) {
        mSplashAdBean = bean;
    }

    public void addContentAd(SplashAdBean.DataBean bean) {
        mContentAdBean = bean;
        mContentAds.add(bean);
    }

    public SplashAdBean.DataBean getSplashAdBean() {
        return mSplashAdBean;
    }

    public SplashAdBean.DataBean getContentAdBean() {
        return mContentAdBean;
    }

    /** Fetches the pre-roll ad (UrlEnum.AD_URL); the first of the reply is played before videos. */
    public void requestAdPlayer() {
        HttpTools.get(UrlEnum.AD_URL.getValue(), new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                try {
                    AdBean.ListBean ads = JsonUtils.toBean(AdBean.ListBean.class, t);
                    mAdPlayer = ads == null || ads.data == null || ads.data.isEmpty() ? null : ads.data.get(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** The pre-roll ad, or null when there is none. */
    public AdBean getAdPlayerUrl() {
        return mAdPlayer;
    }

    /**
     * The index-th content ad as a banner row of the home feed (modelType "0"), or null when there
     * are fewer content ads.
     */
    public HomeModelBean getHomeAdBean(int index) {
        if (index >= mContentAds.size()) {
            return null;
        }
        SplashAdBean.DataBean ad = mContentAds.get(index);
        HomeModelBean bean = new HomeModelBean();
        bean.setModelType("0");
        bean.setTitle(ad.getTitle());
        bean.setImage(ad.getAdImage());
        bean.setUrl(ad.getLinkUrl());
        return bean;
    }
}
