package com.cn.draberex;

import android.os.Bundle;
import android.view.View;

/**
 * Screen with a presenter: the presenter is attached before the views are made, then init and
 * start run once they exist. Clicks go to the presenter after the base handling.
 */
public abstract class BaseMvpActivity<V extends BaseView, M extends BaseModule, P extends BasePersenter<V, M>> extends BaseActivity {
    protected P mPresenter;

    public abstract P initPresenter();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        mPresenter = initPresenter();
        mPresenter.attach((V) this, this, getIntent());
        super.onCreate(savedInstanceState);
        mPresenter.init();
        mPresenter.start();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        mPresenter.onClickListenr(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.dettach();
    }
}
