/*
 * Fills LiveTvFragment's three view fields with views found by id under the given root, and unbind
 * sets them back to null. Because target is nulled on the first unbind, a second call throws
 * IllegalStateException.
 */
package com.cn.garreren.onelevelpager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.garreren.R;
import com.cn.garreren.widget.smart.SmartTabLayout;

public class LiveTvFragment_ViewBinding<T extends LiveTvFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LiveTvFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the error message
    // names the field.
    target.mTab = Utils.findRequiredViewAsType(source, R.id.livechina_tab, "field 'mTab'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.livechina_pager, "field 'mViewPager'", ViewPager.class);
    target.mMoreType = Utils.findRequiredViewAsType(source, R.id.more_type, "field 'mMoreType'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTab = null;
    target.mViewPager = null;
    target.mMoreType = null;

    this.target = null;
  }
}
