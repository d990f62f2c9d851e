package com.cn.garreren.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical container around one grid or list (its child from XML): pulled down at the
 * content's top it asks its header listener to refresh, pulled up at the content's end its footer
 * listener to load more, until onHeaderRefreshComplete / onFooterRefreshComplete.
 */
public class PullToRefreshView extends LinearLayout {
	private final TextView headerView;
	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;
	private boolean refreshing;
	private String lastUpdated = "";
	private float downY;

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		headerView.setVisibility(View.GONE);
		addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	public void setLastUpdated(CharSequence lastUpdated) {
		this.lastUpdated = String.valueOf(lastUpdated);
	}

	public void onHeaderRefreshComplete() {
		refreshing = false;
		headerView.setVisibility(View.GONE);
	}

	public void onHeaderRefreshComplete(CharSequence lastUpdated) {
		setLastUpdated(lastUpdated);
		onHeaderRefreshComplete();
	}

	public void onFooterRefreshComplete() {
		refreshing = false;
	}

	/** Shows the content from its start (the content scrolls, not this container). */
	public void smoothScrollTo(int x, int y) {
		AdapterView<?> content = content();
		if (content != null) {
			content.setSelection(0);
		}
	}

	private AdapterView<?> content() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AdapterView) {
				return (AdapterView<?>) getChildAt(i);
			}
		}
		return null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getRawY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !refreshing) {
			pulled(ev.getRawY() - downY);
		}
		return false;
	}

	private void pulled(float dy) {
		AdapterView<?> content = content();
		if (content == null || Math.abs(dy) < getHeight() / 5) {
			return;
		}
		if (dy > 0 && content.getFirstVisiblePosition() == 0 && headerListener != null) {
			refreshing = true;
			headerView.setText(lastUpdated);
			headerView.setVisibility(View.VISIBLE);
			headerListener.onHeaderRefresh(this);
		} else if (dy < 0 && content.getLastVisiblePosition() == content.getCount() - 1 && footerListener != null) {
			refreshing = true;
			footerListener.onFooterRefresh(this);
		}
	}
}
