/*
 * Drives the mine page. It picks every label and dialog text for the current language, pushes them
 * into a MineView, and routes taps to other screens, login checks, logout, sharing, version update
 * and a cache-clearing dialog. init must run before start, because start only forwards the strings
 * init stored. onResume chooses the VIP entry text from the user's VIP state. MineModule gets this
 * presenter as its callback, but both request handlers have empty bodies.
 */
package com.cn.garreren.onelevelpager.modle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cn.draberex.BaseListener;
import com.cn.draberex.BasePersenter;
import com.cn.garreren.R;
import com.cn.garreren.app.AppContext;
import com.cn.garreren.cache.DataCleanManager;
import com.cn.garreren.floorpager.about.activity.AboutActivity;
import com.cn.garreren.floorpager.collect.activity.CollectActivity;
import com.cn.garreren.floorpager.history.activity.HistoryActivity;
import com.cn.garreren.floorpager.login.LoginActivity;
import com.cn.garreren.floorpager.login.bean.AccHelper;
import com.cn.garreren.floorpager.mepurchase.activity.MePuchaseVideoActivity;
import com.cn.garreren.floorpager.mevip.activity.MeVipActivity;
import com.cn.garreren.floorpager.switchoverlanuage.SwitchoverLanuageActivity;
import com.cn.garreren.floorpager.upload.UploadActivity;
import com.cn.garreren.utils.SystemUtil;
import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.evlerix.MyLanguage;
import com.cn.utlis.ToastTools;
import com.cn.zalrefen.AlbTextView;

import utils.NetUtils;

/**
 * mine页面Persenter类
 */
public class MinePersenter extends BasePersenter<MineView, MineModule> implements BaseListener<String> {
    /**
     * These String fields hold localised labels that init fills, either from Chinese resources or
     * from Arabic resources run through LanguageSwitchUtil. start hands all of them to the view
     * except mMeVip and mVip.
     */
    private String mLoginAndRegister;
    private String mHistory;
    private String mCollect;
    private String mUploadingVideo;
    private String mUpdateLaguage;
    private String mShare;
    private String mClearCache;
    private String mAboutUs;
    private String mUpdateVersions;
    private String mshareContent;
    private String mShareTitle;
    private String mshareClean;
    /**
     * The cache-clearing dialog is built on first use and then reused, so its texts keep the
     * language that was active when it was first built.
     */
    private Dialog mInternetDialog;
    private String mShareComplete;
    private String mShareError;
    private String mLoginOut;
    private String mMePurchase;
    /**
     * mMeVip is shown to VIP users and mVip to everyone else, and both are used only in onResume.
     */
    private String mMeVip;
    private String mVip;

    /**
     * Each call builds a fresh MineModule whose callback is this presenter.
     */
    @Override
    public MineModule getMoudel() {
        return new MineModule(this);
    }

    @Override
    public void start() {
        // Only the "alb" language calls setArabLayout; any other language leaves the layout as it
        // is.
        if ("alb".equals(MyLanguage.getInstance().getLgage())) {
            mView.setArabLayout();
        }
        // These values come from init, so if start runs before init, each setter receives null.
        mView.setLoginText(mLoginAndRegister);
        mView.setHistoryText(mHistory) ;
        mView.setColllectText(mCollect);
        mView.setUpLoadingVideoText(mUploadingVideo);
        mView.setUpdateLaguage(mUpdateLaguage);
        mView.setShareText(mShare);
        mView.setClearCacheText(mClearCache);
        mView.setAboutUsText(mAboutUs);
        mView.setUpdateVersionsText(mUpdateVersions);
        mView.setLoginOutTitle(mLoginOut);
        // The share window's title, cancel, success and error texts travel together in this one
        // call.
        mView.setShareData(mShareTitle, mshareClean, mShareComplete, mShareError);
        mView.setShareContent(mshareContent);
        mView.setMePurchaseText(mMePurchase);
    }


    @Override
    public void init() {
        // Any language other than "china" takes the else branch, so every label comes from an ar_
        // resource passed through getSwithString.
        if ("china".equals(MyLanguage.getInstance().getLgage())) {
            mLoginAndRegister = mContext.getResources().getString(R.string.zh_login_register);
            mMePurchase = mContext.getResources().getString(R.string.zh_me_purchase);
            mHistory = mContext.getResources().getString(R.string.zh_history);
            mCollect = mContext.getResources().getString(R.string.zh_collect);
            mUploadingVideo = mContext.getResources().getString(R.string.zh_uploading_vide);
            mUpdateLaguage = mContext.getResources().getString(R.string.zh_update_language);
            mShare = mContext.getResources().getString(R.string.zh_share);
            mClearCache = mContext.getResources().getString(R.string.zh_clear_cache);
            mAboutUs = mContext.getResources().getString(R.string.zh_about_us);
            mUpdateVersions = mContext.getResources().getString(R.string.zh_update_versions);
            mShareTitle = mContext.getResources().getString(R.string.zh_share_title);
            mshareClean = mContext.getResources().getString(R.string.zh_clean);
            mShareComplete = mContext.getResources().getString(R.string.zh_share_complete);
            mShareError = mContext.getResources().getString(R.string.zh_share_error);
            mshareContent = mContext.getResources().getString(R.string.zh_share_app_content);
            mLoginOut = mContext.getResources().getString(R.string.login_out);
            mMeVip = mContext.getResources().getString(R.string.zh_me_vip);
            mVip = mContext.getResources().getString(R.string.zh_purchase_vip);
        } else {
            mLoginAndRegister = LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_login_register));
            mMePurchase = LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_me_purchase));
            mHistory = LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_history));
            mCollect = LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_collect));
            mUploadingVideo = LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_uploading_vide));
            mUpdateLaguage = LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_update_language));
            mShare = LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_share));
            mClearCache = LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_clear_cache));
            mAboutUs = LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_about_us));
            mUpdateVersions = LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_update_versions));
            mShareTitle = LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_share_title));
            mshareClean = LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_clean));
            mShareComplete = LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_share_complete));
            mShareError = LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_share_error));
            mshareContent = LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_share_app_content));
            mLoginOut = LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_login_out));
            mMeVip = LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_me_vip));
            mVip = LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_purchase_vip));
        }

    }

    //根据VIP状态设置VIP入口文案
    public void onResume() {
        // With no view attached this does nothing. AccHelper.isUserVip is asked again on every
        // call, so the VIP entry text follows the current state each time the page resumes.
        if (mView != null) {
            if (AccHelper.isUserVip()) {
                mView.setMeVipText(mMeVip);
            } else {
                mView.setMeVipText(mVip);
            }
        }

    }

    @Override
    public void onClickListenr(View view) {
        // With no network, every tap stops here with a toast, including logout and the cache
        // dialog. The toast text uses the same china/else language split as init.
        if (!NetUtils.isNetworkConnected(mContext)) {
            ToastTools.showShort(mContext, "china".equals(MyLanguage.getInstance().getLgage()) ?
                    mContext.getResources().getString(R.string.zh_network_exception) :
                    LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_network_exception)));
            return;
        }
        new Intent();
        // Each case matches a view id from the mine layout, and any id not listed falls to default
        // and does nothing.
        switch (view.getId()) {
            case R.id.mine_login_tv:
                //去登陆页面
                mView.startActivity(LoginActivity.class);
                break;
            case R.id.mine_history_tv:
                mView.startActivity(HistoryActivity.class);
                break;

            case R.id.mine_collect_tv:
                mView.startActivity(CollectActivity.class);
                break;
            // Purchases need a logged-in user; otherwise the tap opens LoginActivity instead.
            case R.id.mine_me_purchase_tv:
                if (AccHelper.isLogin(AppContext.getInstance())) {
                    mView.startActivity(MePuchaseVideoActivity.class);
                } else {
                    mView.startActivity(LoginActivity.class);
                }
                break;
            case R.id.mine_uploading_vide_tv:
                if (AccHelper.isLogin(AppContext.getInstance())) {
                    // Upload also needs a login. It sets AppContext's shooter flag to false before
                    // launching UploadActivity with this presenter's context.
                    AppContext.getInstance().setShooter(false);
                    UploadActivity.launch(mContext);
                } else {
                    mView.startActivity(LoginActivity.class);
                }
                break;
            case R.id.mine_update_language_tv:
                mView.startActivity(SwitchoverLanuageActivity.class);
                break;
            case R.id.mine_share_tv:
                // Passes false as the isstore argument of showShsareWindow.
                mView.showShsareWindow(view, false);
                break;
            case R.id.mine_clear_cache_tv:
                // This only opens the confirmation dialog, and nothing is cleared until its
                // confirm button is tapped.
                showNetworkChangeDialgo();
                break;
            case R.id.mine_about_us_tv:
                mView.startActivity(AboutActivity.class);
                break;
            case R.id.mine_update_versions_tv:
                // Casts mContext to Activity, so this tap throws ClassCastException unless the
                // presenter holds an Activity context.
                SystemUtil.initUpDataView((Activity) mContext, true);
                break;
            case R.id.mine_me_vip_tv:
                // Sets AppContext's mineStart flag to true on each VIP tap, before navigating.
                AppContext.getInstance().setMineStart(true);
                mView.startActivity(MeVipActivity.class);
                break;
            case R.id.btnDenglu_out:
                //退出登录
                AccHelper.outLogin(mContext);
                AccHelper.saveUserISVip(false);
                mView.setLoginText(mLoginAndRegister);
                break;
            default:
                break;
        }
    }

    /**
     * MineModule reports its results to these two handlers, and both have empty bodies.
     */
    @Override
    public void onRequestError(Throwable throwable, String requestCode) {

    }

    @Override
    public void onRequestSuccess(String obj, String requestCode) {


    }

    //清除缓存的Dialog
    private void showNetworkChangeDialgo() {
        // The dialog is built only once, and later calls go straight to show().
        if (null == mInternetDialog) {
            View view = View.inflate(mActivity, R.layout.dialog_internet_tishi, null);
            AlbTextView msg = view.findViewById(R.id.play_continue_content);
            TextView tishiCancel = view.findViewById(R.id.play_continue_cancel);
            TextView tishiSure = view.findViewById(R.id.play_continue_sure);
            tishiSure.setTextColor(Color.RED);
            // Dialog texts come from AppContext resources, using the same china/else language
            // split as init.
            if ("china".equals(MyLanguage.getInstance().getLgage())) {
                msg.setText(AppContext.getInstance().getResources().getString(R.string.zh_yes_clear_cache));
                tishiCancel.setText(AppContext.getInstance().getResources().getString(R.string.zh_no));
                tishiSure.setText(AppContext.getInstance().getResources().getString(R.string.zh_yes));
            } else {
                msg.setText(LanguageSwitchUtil.getInstance().getSwithString(AppContext.getInstance().getResources().getString(R.string.ar_yes_clear_cache)));
                tishiCancel.setText(LanguageSwitchUtil.getInstance().getSwithString(AppContext.getInstance().getResources().getString(R.string.ar_no)));
                tishiSure.setText(LanguageSwitchUtil.getInstance().getSwithString(AppContext.getInstance().getResources().getString(R.string.ar_yes)));
            }
            mInternetDialog = new Dialog(mActivity, R.style.dialog_half_dard);
            mInternetDialog.setContentView(view);
            // A tap outside the dialog does not dismiss it, so it closes through its two buttons.
            mInternetDialog.setCanceledOnTouchOutside(false);
            tishiCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mInternetDialog.dismiss();
                }
            });
            tishiSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm first runs DataCleanManager.clearIntExtCache, then clears Glide's
                    // disk cache, then closes the dialog. The boolean that clearCacheDiskSelf
                    // returns is not used here.
                    DataCleanManager.clearIntExtCache(mContext);
                    clearCacheDiskSelf();

                    mInternetDialog.dismiss();
                }
            });
        }
        mInternetDialog.show();
    }

    /**
     * 清除Glide图片的磁盘缓存，主线程中调用时在子线程执行
     *
     */
    public boolean clearCacheDiskSelf() {
        try {
            // Glide's clearDiskCache must run off the main thread, so on the main looper the work
            // moves to a new thread. On any other thread it runs inline.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(AppContext.getInstance()).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(AppContext.getInstance()).clearDiskCache();
            }
            // On the main thread, true means only that the thread was started. A failure inside
            // that thread is not caught here and does not change the result, and false comes back
            // only when an exception reaches this catch.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
