/*
 * VIP screen presenter. init reads the charged video's id from the starting intent. start shows
 * the title and the saved VIP state, shows the video panel only when that id is non-empty, and
 * then asks for the offers. Tapping an offer or the buy button first checks login: a logged-out
 * user gets a toast and nothing is sent. Otherwise loading is shown and the buy is sent. Replies
 * are routed by tag, and every buy that the server does not confirm, and every buy error, shows
 * the unpaid toast.
 */
package com.cn.garreren.floorpager.mevip.persenter;

import android.text.TextUtils;
import android.view.View;

import com.cn.draberex.BaseListener;
import com.cn.draberex.BasePersenter;
import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.garreren.R;
import com.cn.garreren.app.AppContext;
import com.cn.garreren.floorpager.login.bean.AccHelper;
import com.cn.garreren.floorpager.login.bean.IsVipBean;
import com.cn.garreren.floorpager.mevip.bean.VipRechargeBean;
import com.cn.garreren.floorpager.mevip.module.MeVipModule;
import com.cn.garreren.floorpager.mevip.view.MeVipView;
import com.cn.garreren.floorpager.vod.entity.PurchaseVideoBean;
import com.cn.utlis.RxLogUtils;
import com.cn.utlis.RxTimeUtils;

/**
 * VIP screen presenter. Opened by the video screen for a charged video (extras "price",
 * "chargeVideoId", "videoTitle", "videoImage") it also sells that video. A user counts as VIP, or
 * as owner of the video, only when the server says so: then the result is 9001 (VIP) or 9002
 * (the video), which the video screen takes as unlocked.
 */
public class MeVipPersenter extends BasePersenter<MeVipView, MeVipModule> implements BaseListener<Object> {
    public static final int ME_VIP_RESULT_CODE = 9001;
    public static final int ME_VIP_PURCHASE_VIDEO_RESULT_CODE = 9002;
    /**
     * Null or empty when the screen was not opened for a charged video, and then the video panel
     * is never shown.
     */
    private String mChargeVideoId;

    @Override
    public MeVipModule getMoudel() {
        return new MeVipModule(this);
    }

    @Override
    public void init() {
        mChargeVideoId = mIntent.getStringExtra("chargeVideoId");
    }

    @Override
    public void start() {
        LanguageSwitchUtil language = LanguageSwitchUtil.getInstance();
        mView.setTitle(language.getSwithString(mContext, R.string.zh_me_vip, R.string.ar_me_vip));
        // The end time is divided by 1000 and made a string before getDate formats it as
        // yyyy-MM-dd; for example 1700000000000 is passed as "1700000000".
        mView.setVipState(AccHelper.isUserVip()
                ? language.getSwithString(mContext, R.string.zh_vip_until, R.string.ar_vip_until)
                        + RxTimeUtils.getDate(AccHelper.getVipEndTime() / 1000 + "", "yyyy-MM-dd")
                : language.getSwithString(mContext, R.string.zh_vip_not, R.string.ar_vip_not));
        if (!TextUtils.isEmpty(mChargeVideoId)) {
            mView.setVideo(mIntent.getStringExtra("videoTitle"), mIntent.getStringExtra("videoImage"),
                    mIntent.getStringExtra("price"), language.getSwithString(mContext, R.string.zh_vip_buy_video, R.string.ar_vip_buy_video));
        }
        mMoudle.getRecharge();
    }

    @Override
    public void onClickListenr(View v) {
        // Only the buy button is handled here. Offer taps reach onRechargeClick from the
        // activity's adapter listener.
        if (v.getId() == R.id.mevip_video_buy_tv && loggedIn()) {
            mView.showLoading();
            mMoudle.buyVideo(mChargeVideoId);
        }
    }

    /**
     * A VIP offer was tapped.
     */
    public void onRechargeClick(VipRechargeBean.DataBean bean) {
        if (loggedIn()) {
            mView.showLoading();
            // The offer's id is sent as chargeId.
            mMoudle.buyVip(bean.getId());
        }
    }

    /**
     * Shows the login toast and returns false when no user is logged in, so neither buy is sent.
     */
    private boolean loggedIn() {
        if (!AccHelper.isLogin(AppContext.getInstance())) {
            mView.showToast(LanguageSwitchUtil.getInstance().getSwithString(mContext, R.string.zh_vip_login, R.string.ar_vip_login));
            return false;
        }
        return true;
    }

    @Override
    public void onRequestSuccess(Object data, String tag) {
        // A reply that arrives after the view is gone is dropped.
        if (mView == null) {
            return;
        }
        mView.hideLoading();
        if (MeVipModule.RECHARGE.equals(tag)) {
            VipRechargeBean bean = (VipRechargeBean) data;
            if (bean.getData() != null) {
                // A null offer list is skipped, so the screen keeps no offers rather than failing.
                mView.setRecharge(bean.getData(),
                        LanguageSwitchUtil.getInstance().getSwithString(mContext, R.string.zh_vip_open, R.string.ar_vip_open));
            }
        } else if (MeVipModule.BUY_VIP.equals(tag)) {
            IsVipBean bean = (IsVipBean) data;
            // Only isVip "1" counts. A null data or any other value leaves the saved VIP state
            // untouched and shows the unpaid toast.
            if (bean.getData() != null && "1".equals(bean.getData().getIsVip())) {
                AccHelper.saveUserISVip(true);
                // Saved so that the next start shows the new state and end date.
                AccHelper.saveVipEndTime(bean.getData().getVipEndTime());
                mView.onPurchased(ME_VIP_RESULT_CODE);
            } else {
                mView.showToast(LanguageSwitchUtil.getInstance().getSwithString(mContext, R.string.zh_vip_unpaid, R.string.ar_vip_unpaid));
            }
        } else {
            // Any tag other than RECHARGE or BUY_VIP is taken as the video buy.
            PurchaseVideoBean bean = (PurchaseVideoBean) data;
            // Only isPurchase "1" closes the screen with 9002.
            if (bean.getData() != null && "1".equals(bean.getData().getIsPurchase())) {
                mView.onPurchased(ME_VIP_PURCHASE_VIDEO_RESULT_CODE);
            } else {
                mView.showToast(LanguageSwitchUtil.getInstance().getSwithString(mContext, R.string.zh_vip_unpaid, R.string.ar_vip_unpaid));
            }
        }
    }

    @Override
    public void onRequestError(Throwable e, String tag) {
        RxLogUtils.e(tag, e);
        if (mView != null) {
            mView.hideLoading();
            // A failed offer list is only logged. The unpaid toast is for the two buys.
            if (!MeVipModule.RECHARGE.equals(tag)) {
                mView.showToast(LanguageSwitchUtil.getInstance().getSwithString(mContext, R.string.zh_vip_unpaid, R.string.ar_vip_unpaid));
            }
        }
    }
}
