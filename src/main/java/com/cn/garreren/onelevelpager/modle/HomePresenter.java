/*
 * Loads the home page's list of HomeModelBean items for a request type from the shared
 * DataRepository and hands it to a HomeView. The request goes through the shared scheduler
 * transformer, and its subscription is registered with addDisposable. A result goes to the view's
 * loadDataFirst, a failure goes to loadDataError as toString() text, and completion hides loading.
 */
package com.cn.garreren.onelevelpager.modle;

import base.RxPresenter;

import com.cn.garreren.config.DataRepository;
import com.cn.garreren.config.ModelProvider;
import com.cn.garreren.onelevelpager.bean.HomeModelBean;

import component.net.Transformers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class HomePresenter extends RxPresenter<HomeView, DataRepository> {

    public void loadDataFirst(String requesttype) {
        mModel.getHomeInfo(requesttype)
                .compose(Transformers.applySchedulers())
                .subscribe(new Observer<List<HomeModelBean>>() {
                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mView.loadDataError(throwable.toString());
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(List<HomeModelBean> homeInfoBeen) {
                        // The whole list arrives in one onNext, and an empty list is passed on
                        // unchanged.
                        mView.loadDataFirst(homeInfoBeen);
                    }

                });
    }

    @Override
    public DataRepository onCreateModel() {
        return ModelProvider.get().getRepository();
    }


}
