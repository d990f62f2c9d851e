/*
 * Sends the VIP screen's three requests: the offer list, buying VIP with an offer's id, and buying
 * a charged video. Each one goes through request, which runs a GET on the IO scheduler, delivers
 * through Transformers.applySchedulers and keeps the subscription with addDisposable. The listener
 * then gets either the parsed reply or the error, together with the request's tag. Because the
 * listener is typed Object, the tag is the only way to tell the replies apart: RECHARGE carries a
 * VipRechargeBean, BUY_VIP an IsVipBean and BUY_VIDEO a PurchaseVideoBean.
 */
package com.cn.garreren.floorpager.mevip.module;

import com.cn.draberex.BaseListener;
import com.cn.draberex.BaseModule;
import com.cn.garreren.app.AppContext;
import com.cn.garreren.floorpager.login.bean.AccHelper;
import com.cn.garreren.floorpager.login.bean.IsVipBean;
import com.cn.garreren.floorpager.mevip.bean.VipRechargeBean;
import com.cn.garreren.floorpager.vod.entity.PurchaseVideoBean;
import com.cn.garreren.http.UrlEnum;

import component.net.HttpParams;
import component.net.HttpTools;
import component.net.Transformers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The VIP offers, buying VIP and buying a charged video. Each reply goes to the listener with
 * the tag of its request; a buy answers the user's state after it (the server stand-in answers
 * unpaid).
 */
public class MeVipModule extends BaseModule<Object> {
    /**
     * Tags passed to the listener with each reply or error; MeVipPersenter branches on them.
     */
    public static final String RECHARGE = "recharge", BUY_VIP = "buyVip", BUY_VIDEO = "buyVideo";

    public MeVipModule(BaseListener<Object> listener) {
        super(listener);
    }

    public void getRecharge() {
        // The offer list takes no parameters, not even the user id.
        request(UrlEnum.VIP_RECHARGE_URL.getValue(), VipRechargeBean.class, new HttpParams(), RECHARGE);
    }

    public void buyVip(String chargeId) {
        HttpParams params = userParams();
        params.put("chargeId", chargeId);
        // The reply is read as an IsVipBean, so the presenter can check the new VIP state and end
        // time directly.
        request(UrlEnum.PURCHASE_VIP_URL.getValue(), IsVipBean.class, params, BUY_VIP);
    }

    /**
     * isQuery 0 buys the video, where 1 (the video screen's check) only asks.
     */
    public void buyVideo(String chargeVideoId) {
        HttpParams params = userParams();
        params.put("isQuery", 0);
        params.put("videoId", chargeVideoId);
        request(UrlEnum.QUERY_PURCHASE_VIDEO_URL.getValue(), PurchaseVideoBean.class, params, BUY_VIDEO);
    }

    /**
     * Every buy is made for the saved user id.
     */
    private HttpParams userParams() {
        HttpParams params = new HttpParams();
        params.put("userId", AccHelper.getUserId(AppContext.getInstance()));
        return params;
    }

    /**
     * type decides how the body is parsed, and tag travels with the reply or error to the
     * listener.
     */
    private <T> void request(String url, Class<T> type, HttpParams params, final String tag) {
        addDisposable(HttpTools.get(url, type, params).toObservable()
                .subscribeOn(Schedulers.io())
                .compose(Transformers.<T>applySchedulers())
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T t) {
                        if (mListener != null) {
                            mListener.onRequestSuccess(t, tag);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (mListener != null) {
                            mListener.onRequestError(throwable, tag);
                        }
                    }
                }));
    }
}
