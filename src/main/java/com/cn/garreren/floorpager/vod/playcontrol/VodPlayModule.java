/*
 * Fetches data for on-demand playback over HTTP and hands each result to the BaseListener given at
 * construction, tagged with a status string. requestVodVdnInfo signs a GET with the server time
 * and device id, parses the JSON body into a VodPlayerBean and reports it under "vod". It cancels
 * the call still pending because mVdnCall holds only the latest one. queryVideoisPurchase asks
 * whether the logged-in user has bought a paid video and reports success under "10010" only when
 * the answer is "1". Listeners tell the two results apart by the status string.
 */
package com.cn.garreren.floorpager.vod.playcontrol;

import android.text.TextUtils;

import com.cn.draberex.BaseListener;
import com.cn.draberex.BaseModule;
import com.cn.garreren.app.AppContext;
import com.cn.garreren.floorpager.login.bean.AccHelper;
import com.cn.garreren.floorpager.vod.entity.PurchaseVideoBean;
import com.cn.garreren.floorpager.vod.playcontrol.entity.VodPlayerBean;
import com.cn.garreren.http.UrlEnum;
import com.cn.garreren.splash.request.SplashRequest;
import com.cn.garreren.utils.MD5;
import com.cn.garreren.utils.VdnMD5;
import com.cn.utlis.RxLogUtils;

import component.net.Call;
import component.net.HttpParams;
import component.net.HttpTools;
import component.net.Transformers;
import component.net.retrofit.Callback;
import component.net.retrofit.Response;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import utils.JsonUtils;
import utils.NetUtils;

/**
 * VOD点播相关数据请求
 */

public class VodPlayModule extends BaseModule<VodPlayerBean> {
    /**
     * Latest playback-address request, kept so the next requestVodVdnInfo can cancel it before
     * issuing another.
     */
    private Call<String> mVdnCall;

    public VodPlayModule(BaseListener<VodPlayerBean> listener) {
        super(listener);
    }

    /**
     * 获取播放地址
     *
     * @param pid pid
     */
    public void requestVodVdnInfo(final String pid) {
        // An empty pid is reported as an error under "vod" and never sent to the server.
        if (TextUtils.isEmpty(pid)) {
            if (mListener != null) {
                mListener.onRequestError(new Throwable("视频ID为空"), "vod");
            }
        } else {
            // Cancelling the earlier call keeps a slow reply for a previous pid from reaching the
            // listener after a newer request.
            if (mVdnCall != null) {
                mVdnCall.cancel();
            }
            HttpParams params = new HttpParams();
            // The same tsp value is sent as a parameter and fed into the vc signature below, so
            // both must come from this one reading.
            final long tsp = SplashRequest.getInstance().getServerTime();
            String uid = MD5.generateOriAndroidId(AppContext.getInstance());
            String staticKey = "YOUR_VDN_STATIC_KEY";
            params.put("client", "androidapp");
            params.put("pid", pid);
            params.put("tsp", String.valueOf(tsp));
            params.put("vn", "1");
            params.put("uid", uid);
            // wlan is "w" on Wi-Fi, else "m" on mobile data, else empty; Wi-Fi is checked first,
            // so a device with both connections reports "w".
            params.put("wlan", NetUtils.isWifiConnected(AppContext.getInstance()) ? "w" : NetUtils.isMobileConnected(AppContext.getInstance()) ? "m" : "");
            // vc is built from tsp, the literal 1 (matching vn) and uid with the static key, so
            // these must be the same values put above.
            params.put("vc", VdnMD5.mdkeMd5WithUid(tsp, 1, staticKey, uid));
            mVdnCall = HttpTools.get(UrlEnum.VOD_VDN_URL.getValue(), String.class, params);
            mVdnCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (mListener != null) {
                        String t = response.body();
                        // A null or empty body counts as an error rather than a success.
                        if (TextUtils.isEmpty(t)) {
                            mListener.onRequestError(new Throwable("数据为空"), "vod");
                        } else {
                            try {
                                final VodPlayerBean bean = JsonUtils.toBean(VodPlayerBean.class, t);
                                // A null parse result gives the listener no callback at all; a
                                // parse exception is only logged, so it gives none either.
                                if (bean != null) {
                                    // The requested pid is stored on the bean so the listener
                                    // knows which video this address belongs to.
                                    bean.setVideoId(pid);
                                    mListener.onRequestSuccess(bean, "vod");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                RxLogUtils.e(e);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (mListener != null) {
                        mListener.onRequestError(t, "vod");
                    }
                }
            });
        }
    }

    /**
     * 查询付费视频是否已经购买状态(isPurchase:"0"未购买;"1已购买)
     */
    public void queryVideoisPurchase(String chargeID) {
        // Without a logged-in user id or a charge id the method returns with no request and no
        // callback.
        String usetId = AccHelper.getUserId(AppContext.getInstance());
        if (TextUtils.isEmpty(usetId) || TextUtils.isEmpty(chargeID)) {
            return;
        }
        HttpParams params = new HttpParams();
        params.put("userId", usetId);
        params.put("isQuery", 1);
        params.put("videoId", chargeID);
        // The request runs on an io thread, applySchedulers decides where results are delivered,
        // and the disposable goes to addDisposable from BaseModule.
        Disposable disposable = HttpTools.get(UrlEnum.QUERY_PURCHASE_VIDEO_URL.getValue(), PurchaseVideoBean.class, params)
                .toObservable()
                .subscribeOn(Schedulers.io())
                .compose(Transformers.<PurchaseVideoBean>applySchedulers())
                .subscribe(new Consumer<PurchaseVideoBean>() {
                    @Override
                    public void accept(PurchaseVideoBean purchaseVideoBean) throws Exception {
                        if (purchaseVideoBean != null && purchaseVideoBean.getData() != null) {
                            String parchase = purchaseVideoBean.getData().getIsPurchase();//(0-未购买,1-已购买)
                            // Only "1" produces a callback; "0", any other value or a missing data
                            // block produce none, so an unbought video gets no reply.
                            if ("1".equals(parchase)) {//1-已购买
                                if (mListener != null) {
                                    mListener.onRequestSuccess(switchBean(), "10010");
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //网络请求异常
                    }
                });
        addDisposable(disposable);
    }

    /**
     * Builds a VodPlayerBean with no fields set; it only carries the "10010" status, and
     * VodPlayerPersenter's handler reads the status, not the bean.
     */
    private VodPlayerBean switchBean() {
        VodPlayerBean vodBean = new VodPlayerBean();
      return vodBean;
    }
}
