/*
 * Fetches the LiveChinaBean list for a request type from the shared DataRepository and passes it
 * to a LiveChinaView. The request goes through the shared scheduler transformer, and its
 * subscription is registered with addDisposable. The list reaches loadDataFirst, an error reaches
 * loadDataError as toString() text, and completion hides loading.
 */
package com.cn.garreren.onelevelpager.modle;

import base.RxPresenter;

import com.cn.garreren.config.DataRepository;
import com.cn.garreren.config.ModelProvider;
import com.cn.garreren.onelevelpager.bean.LiveChinaBean;

import component.net.Transformers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class LiveChinaPresenter extends RxPresenter<LiveChinaView, DataRepository> {

    public void loadDataFirst(String requesttype) {
        mModel.getLiveChina(requesttype)
                .compose(Transformers.applySchedulers())
                .subscribe(new Observer<List<LiveChinaBean>>() {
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
                    public void onNext(List<LiveChinaBean> liveChinaBean) {
                        mView.loadDataFirst(liveChinaBean);
                    }

                });
    }

    @Override
    public DataRepository onCreateModel() {
        // Reuses the repository held by the ModelProvider singleton.
        return ModelProvider.get().getRepository();
    }


}
