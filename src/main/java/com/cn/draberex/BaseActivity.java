/*
 * Base activity that inflates the subclass layout and then runs a fixed setup order: bind the
 * shared title-bar, no-data and no-network views by fixed ids, wire clicks, and register with a
 * network observer and an activity tracker. onDestroy undoes both registrations. Every setter and
 * visibility call checks its view for null, so layouts that lack some of these views still work.
 * Starting an activity slides in from the left; finishing or going back slides out to the right.
 */
package com.cn.draberex;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cn.broadcastreceiver.NetChangeObserver;
import com.cn.broadcastreceiver.NetWorkStateReceiver;
import com.cn.utlis.ActitvityManageUtil;
import com.cn.utlis.LoadingDialog;
import com.cn.utlis.RxNetUtils;
import com.cn.utlis.StatusBarCompat;
import com.cn.utlis.ToastTools;
import com.cn.zalrefen.AlbTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public abstract class BaseActivity extends AppCompatActivity implements BaseView, View.OnClickListener, NetChangeObserver {
    private ImageView mNetWorkImage, mBacek;
    private RelativeLayout mNotDataLayout, mLayout;
    private AlbTextView mNotDataTitle, mTitle;
    private AlbTextView mRight;
    /**
     * Set only in onDestroy, and read by the no-argument showLoading so that no dialog is shown on
     * a destroyed window.
     */
    private boolean isDestroy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findView looks the ids up in this
        // content view; ids missing from the layout yield null fields.
        setContentView(getContentView());
        // initData and initListener run after the views are bound, so subclasses can use the base
        // views there.
        initView();
        initData();
        initListener();
    }


    public abstract int getContentView();

    public abstract void initData();

    public abstract void initListener();

    /**
     * A subclass that overrides this without calling super leaves the base views null and skips
     * the observer and tracker registration that onDestroy later removes.
     */
    public void initView() {
        mNetWorkImage = findView(R.id.no_networkview_view);
        mNotDataLayout = findView(R.id.no_data_layout);
        mNotDataTitle = findView(R.id.no_data_text);
        mBacek = findView(R.id.back_iv);
        mTitle = findView(R.id.title_tv);
        mRight = findView(R.id.right_tv);
        mLayout = findView(R.id.title_layout);
        // Paired with removeRegisterObserver in onDestroy, so the observer list does not keep this
        // activity after it dies.
        NetWorkStateReceiver.registerObserver(this);
        setListener();
        // Paired with removeActivity in onDestroy.
        ActitvityManageUtil.getInstance().addActivity(this);
    }

    private void setListener() {
        if (mBacek != null) {
            mBacek.setOnClickListener(this);
        }
        if (mRight != null) {
            mRight.setOnClickListener(this);
        }
    }

    /**
     * The cast is unchecked, so T is taken from the assignment target; a wrong type fails with
     * ClassCastException at the caller's assignment, not here.
     */
    public <T> T findView(int id) {
        T t = (T) super.findViewById(id);
        return t;
    }


    /**
     * Empty by default; subclasses override it to react to connectivity changes.
     */
    @Override
    public void onNetConnected(RxNetUtils.NetType type) {

    }

    /**
     * The no-argument form always uses the white colour resource.
     */
    protected void SetStatusBarColor() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));
    }

    protected void SetStatusBarColor(int color) {
        StatusBarCompat.setStatusBarColor(this, color);
    }

    protected void SetTranslanteBar() {
        StatusBarCompat.translucentStatusBar(this);
    }

    @Override
    public void showToast(String msg) {
        // A null or empty message shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            ToastTools.showShortToast(this, msg);
        }
    }

    @Override
    public void showLoading(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            LoadingDialog.showLoading(this, msg, true);
        }
    }

    @Override
    public void showLoading() {
        // Showing a dialog on a finishing or destroyed activity can fail with a window token
        // error, so the call is skipped in those states.
        if (!isDestroy && !isFinishing()) {
            LoadingDialog.showLoading(this);
        }
    }

    @Override
    public void hideLoading() {
        LoadingDialog.disDialog();
    }

    @Override
    public void showNotNetWork() {
        if (mNetWorkImage != null) {
            mNetWorkImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNotData(String info) {
        if (mNotDataLayout != null) {
            mNotDataLayout.setVisibility(View.VISIBLE);
        }
        // An empty info leaves the earlier no-data text in place; only the layout is made visible.
        if (!TextUtils.isEmpty(info)) {
            if (mNotDataTitle != null) {
                mNotDataTitle.setText(info);
            }
        }

    }

    @Override
    public void hideNotNewWorkAndData() {
        if (mNotDataLayout != null) {
            mNotDataLayout.setVisibility(View.GONE);
        }
        if (mNetWorkImage != null) {
            mNetWorkImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(String text) {
        if (mTitle != null && text != null) {
            mTitle.setText(text);
        }
    }

    @Override
    public void setTitleTextColor(int color) {
        // A colour of 0 (fully transparent) counts as "no change", so transparency cannot be set
        // through this method; the same rule applies to the right text and the title background.
        if (mTitle != null && color != 0) {
            mTitle.setTextColor(color);
        }
    }

    @Override
    public void setRight(String text) {
        if (mRight != null && text != null) {
            mRight.setText(text);
        }
    }

    @Override
    public void setRightTextColor(int color) {
        if (mRight != null && color != 0) {
            mRight.setTextColor(color);
        }
    }

    @Override
    public void setTitleLayoutBgColor(int color) {
        if (mLayout != null && color != 0) {
            mLayout.setBackgroundColor(color);
        }
    }

    @Override
    public void setBackDrawable(Drawable drawable) {
        if (mBacek != null && drawable != null) {
            mBacek.setImageDrawable(drawable);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // overridePendingTransition must come right after startActivity to replace the default
        // animation for that transition.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the one triggered by the back icon, uses the right-slide pair.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroy = true;
        NetWorkStateReceiver.removeRegisterObserver(this);
        ActitvityManageUtil.getInstance().removeActivity(this);
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the handler for click tracing; only the back icon is
        // handled here, so right_tv clicks do nothing unless a subclass overrides onClick.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int i = v.getId();
        if (i == R.id.back_iv) {
            finish();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
