/*
 * Fetches the logged-in user's purchased videos for MePurchasePersenter. getPurchaseList sends the
 * saved user id as a GET to the purchase-list URL and parses the reply as a VIpInfoEntity, the
 * same shape the VIP lists use. The call runs on the IO scheduler, its result is delivered through
 * Transformers.applySchedulers, and the subscription is kept with addDisposable. The reply or the
 * error reaches the listener with an empty tag.
 */
package com.cn.garreren.floorpager.mepurchase.module;

import com.cn.draberex.BaseListener;
import com.cn.draberex.BaseModule;
import com.cn.garreren.app.AppContext;
import com.cn.garreren.floorpager.login.bean.AccHelper;
import com.cn.garreren.http.UrlEnum;
import com.cn.garreren.onelevelpager.vip.Entity.VIpInfoEntity;

import component.net.HttpParams;
import component.net.HttpTools;
import component.net.Transformers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MePurchaseModule extends BaseModule<VIpInfoEntity> {
    public MePurchaseModule(BaseListener<VIpInfoEntity> listener) {
        super(listener);
    }

    /**
     * The videos the logged-in user has bought, in the shape of the VIP lists.
     */
    public void getPurchaseList() {
        HttpParams params = new HttpParams();
        params.put("userId", AccHelper.getUserId(AppContext.getInstance()));
        // The tag is empty because this module has only this one request.
        addDisposable(HttpTools.get(UrlEnum.VIDEO_PURCHASE_LIST_URL.getValue(), VIpInfoEntity.class, params).toObservable()
                .subscribeOn(Schedulers.io())
                .compose(Transformers.<VIpInfoEntity>applySchedulers())
                .subscribe(new Consumer<VIpInfoEntity>() {
                    @Override
                    public void accept(VIpInfoEntity entity) {
                        // The listener is checked on each delivery, so a cleared listener just
                        // drops the reply.
                        if (mListener != null) {
                            mListener.onRequestSuccess(entity, "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (mListener != null) {
                            mListener.onRequestError(throwable, "");
                        }
                    }
                }));
    }
}
