/*
 * Loads every saved favourite from the database through CollectUtil and gives the whole list to
 * the listener passed in at construction. Splitting the list into tabs is left to that listener.
 * The subscription is registered with addDisposable from BaseModule.
 */
package com.cn.garreren.floorpager.collect.module;

import com.cn.draberex.BaseListener;
import com.cn.draberex.BaseModule;
import com.cn.garreren.app.AppContext;
import com.cn.garreren.greendao.DBUtile.CollectUtil;
import com.cn.garreren.greendao.bean.CollectDbBean;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CollectModule extends BaseModule<List<CollectDbBean>> {
    public CollectModule(BaseListener<List<CollectDbBean>> listener) {
        super(listener);
    }

    /**
     * Reads all favourites on an IO thread and delivers them on the main thread.
     */
    public void getCollectAllData() {
        // Emits a single list and never calls onComplete; the Consumer subscriber only acts on
        // onNext.
        addDisposable(Observable.create(new ObservableOnSubscribe<List<CollectDbBean>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<CollectDbBean>> e) {
                // If the query throws, Observable.create turns the exception into onError, so it
                // reaches the error consumer below.
                e.onNext(CollectUtil.getInstance(AppContext.getInstance()).queryCollectList());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<CollectDbBean>>() {
            @Override
            public void accept(List<CollectDbBean> datas) {
                // mListener is checked when the result is delivered, after the query has run on
                // the IO thread.
                if (mListener != null) {
                    mListener.onRequestSuccess(datas, "");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Errors carry an empty status string, as successes do.
                if (mListener != null) {
                    mListener.onRequestError(throwable, "");
                }
            }
        }));
    }
}
