/*
 * Fetches the LiveChinaInfoBean list for a request type from the shared DataRepository and
 * delivers it to a LiveChinaInfoView. The request runs through the shared scheduler transformer,
 * and its subscription is handed to addDisposable. The list goes to loadDataFirst, a failure goes
 * to loadDataError as toString() text, and completion hides loading.
 */
package com.cn.garreren.onelevelpager.modle;

import base.RxPresenter;

import com.cn.garreren.config.DataRepository;
import com.cn.garreren.config.ModelProvider;
import com.cn.garreren.onelevelpager.bean.LiveChinaInfoBean;

import component.net.Transformers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class LiveChinaInfoPresenter extends RxPresenter<LiveChinaInfoView, DataRepository> {
    public void loadDataFirst(String requesttype) {
        mModel.getLiveChinaInfo(requesttype)
                .compose(Transformers.applySchedulers())
                .subscribe(new Observer<List<LiveChinaInfoBean>>() {
                    // onError is declared before onComplete here, but RxJava ends a stream with
                    // only one of the two, so order of declaration does not matter.
                    @Override
                    public void onError(Throwable throwable) {
                        mView.loadDataError(throwable.toString());
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(List<LiveChinaInfoBean> liveChinaInfoBean) {
                        mView.loadDataFirst(liveChinaInfoBean);
                    }

                });
    }


    @Override
    public DataRepository onCreateModel() {
        return ModelProvider.get().getRepository();
    }


}
