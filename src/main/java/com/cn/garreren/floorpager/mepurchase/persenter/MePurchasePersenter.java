/*
 * Drives the purchased-videos screen. init picks the Chinese or Arabic title and no-data texts.
 * start shows the title and the loading view, then asks the module for the list, whose reply comes
 * back to onRequestSuccess or onRequestError. Only a non-empty list reaches the view. A null data,
 * a null or empty list, or any failed request ends in the no-data text.
 */
package com.cn.garreren.floorpager.mepurchase.persenter;

import android.view.View;

import com.cn.draberex.BaseListener;
import com.cn.draberex.BasePersenter;
import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.garreren.R;
import com.cn.garreren.floorpager.mepurchase.module.MePurchaseModule;
import com.cn.garreren.floorpager.mepurchase.view.MePurchaseView;
import com.cn.garreren.onelevelpager.vip.Entity.VIpInfoEntity;
import com.cn.utlis.RxLogUtils;

/**
 * Purchased videos: the list, or the no-data view when there are none.
 */
public class MePurchasePersenter extends BasePersenter<MePurchaseView, MePurchaseModule> implements BaseListener<VIpInfoEntity> {
    /**
     * Resolved once in init and reused by start and by both reply handlers.
     */
    private String mTitle, mNoData;

    @Override
    public MePurchaseModule getMoudel() {
        // The presenter is the module's listener, so the module's replies arrive in the two
        // callbacks below.
        return new MePurchaseModule(this);
    }

    @Override
    public void init() {
        mTitle = LanguageSwitchUtil.getInstance().getSwithString(mContext, R.string.zh_me_purchase, R.string.ar_me_purchase);
        mNoData = LanguageSwitchUtil.getInstance().getSwithString(mContext, R.string.zh_no_purchase, R.string.ar_no_purchase);
    }

    @Override
    public void start() {
        mView.setTitle(mTitle);
        mView.showLoading();
        mMoudle.getPurchaseList();
    }

    @Override
    public void onClickListenr(View v) {
    }

    @Override
    public void onRequestSuccess(VIpInfoEntity data, String tag) {
        // The reply can arrive after the view is detached, and then it is ignored.
        if (mView == null) {
            return;
        }
        mView.hideLoading();
        // Checked in order, so a null data never has its list read.
        if (data.getData() == null || data.getData().getInfoUrl() == null || data.getData().getInfoUrl().isEmpty()) {
            mView.showNotData(mNoData);
        } else {
            mView.setPurchaseVideo(data.getData().getInfoUrl());
        }
    }

    @Override
    public void onRequestError(Throwable e, String tag) {
        // The tag is always empty here, because the module sends "".
        RxLogUtils.e(tag, e);
        if (mView != null) {
            mView.hideLoading();
            mView.showNotData(mNoData);
        }
    }
}
