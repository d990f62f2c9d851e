/*
 * Collects Rx subscriptions so a screen can dispose them all at once in detachView; clear leaves
 * the container usable, so later additions still work.
 */
package com.cn.utlis;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class RxCompositeDisposableUtils {
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public void addDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }

    public void detachView() {
        mDisposables.clear();
    }
}
