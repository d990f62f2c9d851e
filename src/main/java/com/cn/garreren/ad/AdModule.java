package com.cn.garreren.ad;

/**
 * The ads fetched at start-up. Filled on a background thread and read on the main thread.
 */
public class AdModule {
    private static final AdModule INSTANCE = new AdModule();
    private volatile SplashAdBean.DataBean mSplashAdBean;
    private volatile SplashAdBean.DataBean mContentAdBean;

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
}
