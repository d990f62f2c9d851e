/*
 * Base presenter that binds a view, a context and a module. Either attach overload stores the
 * Bundle or the Intent and creates the module through getMoudel. dettach disposes of the module's
 * requests and drops the view and context. isLanguage sends control to one of two empty hooks
 * according to the current language setting.
 */
package com.cn.draberex;

import static com.cn.sellebex.Constant.ZH;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cn.evlerix.MyLanguage;

public abstract class BasePersenter<T, K extends BaseModule> {
    public T mView;
    public K mMoudle;
    public Bundle mBundle;
    public Intent mIntent;
    public Context mContext;
    public Activity mActivity;

    public void attach(T iBaseView, Context mContext, Bundle d) {
        mView = iBaseView;
        this.mContext = mContext;
        mBundle = d;
        mMoudle = getMoudel();
        // The context must be an Activity, or this cast throws ClassCastException.
        mActivity = (Activity) mContext;
    }

    public void attach(T iBaseView, Context mContext, Intent d) {
        mView = iBaseView;
        this.mContext = mContext;
        mIntent = d;
        mMoudle = getMoudel();
        mActivity = (Activity) mContext;

    }

    public abstract void start();

    public abstract void init();

    public void isLanguage() {
        String language = MyLanguage.getInstance().getLgage();
        // Calling equals on the constant keeps a null language safe; null goes to noZhLanguage.
        if (ZH.equals(language)) {
            onZhLanguage();
        } else {
            noZhLanguage();
        }
    }

    public void onZhLanguage() {


    }

    public void noZhLanguage() {


    }

    public abstract K getMoudel();

    public abstract void onClickListenr(View v);

    /**
     * 销毁网络请求等操作
     */
    public void dettach() {
        if (mMoudle != null) {
            mMoudle.detachView();
        }
        // After dettach, mView is null, so late callbacks must check it before use.
        mView = null;
        mContext = null;
    }
}
