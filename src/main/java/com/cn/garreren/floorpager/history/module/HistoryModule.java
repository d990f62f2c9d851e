/*
 * Loads every stored history record off the main thread and reports the list to the BaseListener
 * given at construction. The database query runs on an RxJava io thread. The result or error is
 * delivered on the Android main thread, so the listener can update views directly.
 */
package com.cn.garreren.floorpager.history.module;

import com.cn.draberex.BaseListener;
import com.cn.draberex.BaseModule;
import com.cn.garreren.app.AppContext;
import com.cn.garreren.greendao.DBUtile.HisRecordUtil;
import com.cn.garreren.greendao.bean.HisRecordDbBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HistoryModule extends BaseModule<List<HisRecordDbBean>> {
    public HistoryModule(BaseListener<List<HisRecordDbBean>> listener) {
        super(listener);
    }

    public void getHistoryAllData(int page) {
        Observable.create(new ObservableOnSubscribe<List<HisRecordDbBean>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<HisRecordDbBean>> e) {
                // The query returns the whole history table, and the page argument plays no part
                // in it.
                List<HisRecordDbBean> datas = HisRecordUtil.getInstance(AppContext.getInstance()).queryHisRecordList();
                // A single onNext carries the full list to the observer below.
                e.onNext(datas);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<HisRecordDbBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<HisRecordDbBean> connectionEntity) {
                if (mListener != null) {
                    // Success is reported with an empty status string.
                    mListener.onRequestSuccess(connectionEntity, "");
                }
            }

            @Override
            public void onError(Throwable e) {
                // An exception thrown inside subscribe, such as a failing query, arrives here and
                // goes to the listener with an empty status.
                if (mListener != null) {
                    mListener.onRequestError(e, "");
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }
}
