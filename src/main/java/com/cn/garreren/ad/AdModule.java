package com.cn.garreren.ad;

import com.cn.garreren.http.UrlEnum;

import component.net.HttpCallback;
import component.net.HttpTools;

import utils.JsonUtils;

/**
 * The ads fetched at start-up. Filled on a background thread and read on the main thread.
 */
public class AdModule {
    private static final AdModule INSTANCE = new AdModule();
    private volatile SplashAdBean.DataBean mSplashAdBean;
    private volatile SplashAdBean.DataBean mContentAdBean;
    private volatile AdBean mAdPlayer;

    public static AdModule getInstance() {
        return INSTANCE;
    }

    public void addSplashAd(SplashAdBean.DataBean bean) {
        mSplashAdBean = bean;
    }

    public void addContentAd(SplashAdBean.DataBean bean) {
        mContentAdBean = bean;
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
}
