/*
 * Each setter wraps the given listener in the parent's listener type and registers the wrapper.
 * The parent's pull handling stays unchanged, while callers receive this subclass instead of the
 * parent type.
 */
package com.cn.garreren.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The header/footer pull container of myview under the oldest version's listener types.
 */
public class PullToRefreshView extends com.cn.garreren.myview.PullToRefreshView {

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnHeaderRefreshListener(final HeaderRefreshListener listener) {
		super.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(com.cn.garreren.myview.PullToRefreshView view) {
				// Passes this wrapper rather than the parent-typed view that the parent supplies.
				listener.onHeaderRefresh(PullToRefreshView.this);
			}
		});
	}

	public void setOnFooterRefreshListener(final FooterRefreshListener2 listener) {
		super.setOnFooterRefreshListener(new OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(com.cn.garreren.myview.PullToRefreshView view) {
				listener.onFooterRefresh(PullToRefreshView.this);
			}
		});
	}
}
