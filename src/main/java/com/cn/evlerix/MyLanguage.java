package com.cn.evlerix;

/**
 * The chosen language: "china", "alb", "slf" or "lading".
 */
public class MyLanguage {
    private static final MyLanguage INSTANCE = new MyLanguage();
    private String mLgage;

    public static MyLanguage getInstance() {
        return INSTANCE;
    }

    public String getLgage() {
        return mLgage;
    }

    public void setLgage(String lgage) {
        mLgage = lgage;
    }
}
