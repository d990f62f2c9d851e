package com.cn.garreren.onelevelpager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.garreren.R;

/**
 * Binds the grid of LiveTvInfoFragment, in the form of LiveTvFragment_ViewBinding. The id is
 * required, so a missing view throws during binding.
 */
public class LiveTvInfoFragment_ViewBinding<T extends LiveTvInfoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LiveTvInfoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recy, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecycleView = null;

    this.target = null;
  }
}
