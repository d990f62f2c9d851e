/*
 * Holds the listener that receives request results, and collects Rx subscriptions in a lazily
 * created container so that detachView can dispose of all of them at once.
 */
package com.cn.draberex;

import com.cn.utlis.RxCompositeDisposableUtils;

import io.reactivex.disposables.Disposable;

public abstract class BaseModule<T> {
    protected RxCompositeDisposableUtils mRxCompositeDisposableUtils;
    public BaseListener mListener;

    public BaseModule(BaseListener<T> listener) {
        mListener = listener;
    }

    protected void addDisposable(Disposable disposable) {
        // The container is created on first use. Because detachView sets it back to null, any
        // disposable added later goes into a new container.
        if (mRxCompositeDisposableUtils == null) {
            mRxCompositeDisposableUtils = new RxCompositeDisposableUtils();
        }
        mRxCompositeDisposableUtils.addDisposable(disposable);
    }

    /**
     * 取消网络请求
     */
    protected void detachView() {
        if (mRxCompositeDisposableUtils != null) {
            // Disposes of every collected subscription before the reference is dropped.
            mRxCompositeDisposableUtils.detachView();
            mRxCompositeDisposableUtils = null;
        }
    }
}
