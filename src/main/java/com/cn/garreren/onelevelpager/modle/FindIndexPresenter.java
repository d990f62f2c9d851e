/*
 * Requests the find index for a request type from the shared DataRepository and reports the result
 * to a FindIndexView. loadDataFirst subscribes once through the shared scheduler transformer and
 * passes the subscription to the inherited addDisposable. The FindBean goes to the view's
 * loadDataFirst, a failure goes to loadDataError as its toString() text, and completion hides
 * loading.
 */
package com.cn.garreren.onelevelpager.modle;

import base.RxPresenter;

import com.cn.garreren.config.DataRepository;
import com.cn.garreren.config.ModelProvider;
import com.cn.garreren.onelevelpager.bean.FindBean;

import component.net.Transformers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class FindIndexPresenter extends RxPresenter<FindIndexView, DataRepository> {

    public void loadDataFirst(String requesttype) {
        mModel.getFindIndex(requesttype)
                .compose(Transformers.applySchedulers())
                .subscribe(new Observer<FindBean>() {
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
                    public void onNext(FindBean findIndexBean) {
                        mView.loadDataFirst(findIndexBean);
                    }

                });
    }

    @Override
    public DataRepository onCreateModel() {
        // Returns the repository held by the ModelProvider singleton instead of building a new
        // one, so every presenter here shares it.
        return ModelProvider.get().getRepository();
    }
}
