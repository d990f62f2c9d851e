/*
 * Fetches a MultiVideosBean for a given url from the shared DataRepository and hands it to a
 * MultiVideoView, either as the first page or as an extra page. Both methods build the same stream
 * through getMultiVideo, the shared scheduler transformer and an Observer whose subscription goes
 * to addDisposable. They differ only in which view method onNext calls. Errors from either reach
 * the same loadDataError as toString() text.
 */
package com.cn.garreren.onelevelpager.modle;

import base.RxPresenter;

import com.cn.garreren.config.DataRepository;
import com.cn.garreren.config.ModelProvider;
import com.cn.garreren.onelevelpager.bean.MultiVideosBean;

import component.net.Transformers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class MultiVideoPresenter extends RxPresenter<MultiVideoView, DataRepository> {

    /**
     * The caller supplies the full url, and the result goes to the view's loadDataFirst.
     */
    public void loadDataFirst(String url) {

        mModel.getMultiVideo(url)
                .compose(Transformers.applySchedulers())
                .subscribe(new Observer<MultiVideosBean>() {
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
                    public void onNext(MultiVideosBean multiVideos) {
                        mView.loadDataFirst(multiVideos);
                    }
                });
    }

    /**
     * Same request as loadDataFirst, except onNext passes the bean to loadDataMore. The caller
     * picks the url for the next page.
     */
    public void loadDataMore(String url) {

        mModel.getMultiVideo(url)
                .compose(Transformers.applySchedulers())
                .subscribe(new Observer<MultiVideosBean>() {
                    @Override
                    public void onComplete() {
                        // onComplete follows the last onNext, so loading is hidden only after the
                        // view already has the extra data.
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
                    public void onNext(MultiVideosBean multiVideos) {
                        mView.loadDataMore(multiVideos);  // 加载更多视频
                    }

                });
    }

    @Override
    public DataRepository onCreateModel() {
        // Returns the ModelProvider singleton's repository, so both loads use the same one.
        return ModelProvider.get().getRepository();
    }
}
