package base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter of the Rx screens: its view, its model, and the requests to dispose with it.
 */
public abstract class RxPresenter<V extends BaseView, M> {
    protected V mView;
    protected M mModel;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public abstract M onCreateModel();

    public void attachView(V view) {
        mView = view;
        mModel = onCreateModel();
    }

    protected void addDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }

    public void detachView() {
        mDisposables.clear();
        mView = null;
    }
}
