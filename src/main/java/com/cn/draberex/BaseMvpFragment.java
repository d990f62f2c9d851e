/*
 * In onCreateView it inflates getContentView() and builds the presenter with initPresenter(). It
 * then attaches the fragment as view, the activity and the arguments before initView, initData and
 * initListener run, and calls the presenter's init and start last. Toasts and loading dialogs go
 * through ToastTools and LoadingDialog with the activity as context.
 */
package com.cn.draberex;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cn.utlis.LoadingDialog;
import com.cn.utlis.ToastTools;

/**
 * Fragment with a presenter, attached with the fragment's arguments. Clicks go to the presenter.
 * The title-bar and no-data calls of BaseView have no views here and do nothing.
 */
public abstract class BaseMvpFragment<V extends BaseView, M extends BaseModule, P extends BasePersenter<V, M>> extends Fragment
        implements BaseView, View.OnClickListener {
    protected View mRootView;
    protected Context mContext;
    protected P mPresenter;

    public abstract int getContentView();

    public abstract void initData();

    public abstract void initListener();

    public abstract P initPresenter();

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext is set only here, so the toast and loading calls get a null context before the
        // view has been created.
        mContext = getActivity();
        mRootView = inflater.inflate(getContentView(), container, false);
        mPresenter = initPresenter();
        // The presenter is attached before initView, so initData and initListener can already use
        // it. The unchecked cast assumes the subclass is a V and does not check it here.
        mPresenter.attach((V) this, getActivity(), getArguments());
        initView();
        initData();
        initListener();
        // init and start run only after the views, data and listeners are set up.
        mPresenter.init();
        mPresenter.start();
        return mRootView;
    }

    public void initView() {
    }

    /**
     * The result is cast to whatever type the caller assigns it to, so a wrong type fails with
     * ClassCastException at the call site. It works only once mRootView has been inflated.
     */
    @SuppressWarnings("unchecked")
    public <T> T findView(int id) {
        return (T) mRootView.findViewById(id);
    }

    @Override
    public void onClick(View v) {
        mPresenter.onClickListenr(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPresenter is null when onCreateView never ran, for example when the fragment is
        // destroyed before its view is made.
        if (mPresenter != null) {
            mPresenter.dettach();
        }
    }

    @Override
    public void showToast(String msg) {
        // A null or empty message shows no toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastTools.showShortToast(mContext, msg);
        }
    }

    @Override
    public void showLoading(String msg) {
        LoadingDialog.showLoading(mContext, msg, true);
    }

    @Override
    public void showLoading() {
        LoadingDialog.showLoading(mContext);
    }

    @Override
    public void hideLoading() {
        LoadingDialog.disDialog();
    }

    @Override
    public void showNotNetWork() {
    }

    @Override
    public void showNotData(String info) {
    }

    @Override
    public void hideNotNewWorkAndData() {
    }

    @Override
    public void setTitle(String text) {
    }

    @Override
    public void setTitleTextColor(int color) {
    }

    @Override
    public void setRight(String text) {
    }

    @Override
    public void setRightTextColor(int color) {
    }

    @Override
    public void setTitleLayoutBgColor(int color) {
    }

    @Override
    public void setBackDrawable(Drawable drawable) {
    }
}
