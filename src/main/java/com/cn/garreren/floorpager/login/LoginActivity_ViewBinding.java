/*
 * ButterKnife binding for LoginActivity. The constructor assigns sixteen view fields of the target
 * from the source view, and unbind sets them back to null. The binding keeps the target until
 * unbind, and a second unbind throws IllegalStateException. The fields are assigned directly, so
 * LoginActivity must not declare them private.
 */
package com.cn.garreren.floorpager.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.garreren.R;
import com.cn.zalrefen.AlbButton;
import com.cn.zalrefen.AlbEditText;
import com.cn.zalrefen.AlbTextView;

/**
 * Binds the view fields of LoginActivity. Each id is required, so a missing view throws during
 * binding.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Becomes null after unbind; the check in unbind relies on that.
   */
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    // Kept so that unbind clears the same activity's fields.
    this.target = target;

    // The quoted text names the field in the error raised when the id is absent or has another
    // view type.
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayout'", RelativeLayout.class);
    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'mBackIv'", ImageView.class);
    // title_tv is the same view that RegPhoneFragment retitles after a registration.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", AlbTextView.class);
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'mRightTv'", AlbTextView.class);
    // etYongHU is the user-name field; RegPhoneFragment writes the newly registered phone into
    // this id.
    target.mUserLoginNameEditText = Utils.findRequiredViewAsType(source, R.id.etYongHU, "field 'mUserLoginNameEditText'", AlbEditText.class);
    target.mUserLoginPassEditText = Utils.findRequiredViewAsType(source, R.id.etMiMa, "field 'mUserLoginPassEditText'", AlbEditText.class);
    target.mCard = Utils.findRequiredViewAsType(source, R.id.txCard, "field 'mCard'", AlbTextView.class);
    target.mBtnDenglu = Utils.findRequiredViewAsType(source, R.id.btnDenglu, "field 'mBtnDenglu'", AlbButton.class);
    target.mForgotPwd = Utils.findRequiredViewAsType(source, R.id.phone_forgot_pwd, "field 'mForgotPwd'", AlbTextView.class);
    target.mRegister = Utils.findRequiredViewAsType(source, R.id.register, "field 'mRegister'", AlbTextView.class);
    target.weiboLayout = Utils.findRequiredViewAsType(source, R.id.acc_login_sina, "field 'weiboLayout'", LinearLayout.class);
    target.mAccLoginTecent = Utils.findRequiredViewAsType(source, R.id.acc_login_tecent, "field 'mAccLoginTecent'", LinearLayout.class);
    target.mAccLoginWeix = Utils.findRequiredViewAsType(source, R.id.acc_login_weix, "field 'mAccLoginWeix'", LinearLayout.class);
    // The only field bound as a plain View without a cast, so any view type is accepted for
    // acc_login_server.
    target.loginServer = Utils.findRequiredView(source, R.id.acc_login_server, "field 'loginServer'");
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", LinearLayout.class);
    target.mThird = Utils.findRequiredViewAsType(source, R.id.third_party, "field 'mThird'", AlbTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run once per binding; a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, LoginActivity code that touches these fields sees null.
    target.mTitleLayout = null;
    target.mBackIv = null;
    target.mTitleTv = null;
    target.mRightTv = null;
    target.mUserLoginNameEditText = null;
    target.mUserLoginPassEditText = null;
    target.mCard = null;
    target.mBtnDenglu = null;
    target.mForgotPwd = null;
    target.mRegister = null;
    target.weiboLayout = null;
    target.mAccLoginTecent = null;
    target.mAccLoginWeix = null;
    target.loginServer = null;
    target.mProgressLayout = null;
    target.mThird = null;

    // Clearing the target releases the activity and marks the binding as used.
    this.target = null;
  }
}
