/*
 * Watches touches in onInterceptTouchEvent without ever taking them, so the content still scrolls.
 * On release it measures the vertical distance from the press, and pulled decides what to do. A
 * pull of at least a fifth of the container's height counts. Downward with the content at its top,
 * it shows the header with the last-updated text and calls the header listener. Upward with the
 * content at its end, it calls the footer listener. refreshing blocks further pulls until a
 * completion method clears it.
 */
package com.cn.garreren.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A vertical container around one grid or list, or a ScrollView holding an expanded grid (its
 * child from XML): pulled down at the content's top it asks its header listener to refresh,
 * pulled up at the content's end its footer listener to load more, until onHeaderRefreshComplete
 * / onFooterRefreshComplete.
 */
public class PullToRefreshView extends LinearLayout {
	private final TextView headerView;
	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;
	/**
	 * Set when either listener is called and cleared by both completion methods; until one runs,
	 * every pull is ignored.
	 */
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
		// Added in the constructor, so it comes before the XML child, which inflation adds after
		// construction.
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

	/** Scrolls the content (this container doesn't scroll), e.g. (0, 0) to its start. */
	public void smoothScrollTo(int x, int y) {
		View content = content();
		if (content instanceof ScrollView) {
			((ScrollView) content).smoothScrollTo(x, y);
		} else if (content instanceof AdapterView) {
			((AdapterView<?>) content).setSelection(0);
		}
	}

	private View content() {
		for (int i = 0; i < getChildCount(); i++) {
			// Returns the first list, grid or ScrollView child; the header is a plain TextView, so
			// it is never chosen.
			if (getChildAt(i) instanceof AdapterView || getChildAt(i) instanceof ScrollView) {
				return getChildAt(i);
			}
		}
		return null;
	}

	private boolean atTop(View content) {
		return content instanceof ScrollView ? content.getScrollY() == 0
				: ((AdapterView<?>) content).getFirstVisiblePosition() == 0;
	}

	private boolean atEnd(View content) {
		if (content instanceof ScrollView) {
			ScrollView scroll = (ScrollView) content;
			// At its end when the child's bottom lies within the window: a child bottom of 1200
			// with scrollY 400 and height 800 gives 1200 <= 1200. An empty ScrollView also counts
			// as at its end.
			return scroll.getChildCount() == 0 || scroll.getChildAt(0).getBottom() <= scroll.getScrollY() + scroll.getHeight();
		}
		AdapterView<?> list = (AdapterView<?>) content;
		// An empty list has count 0 and last visible position -1, so it counts as at its end.
		return list.getLastVisiblePosition() == list.getCount() - 1;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// Raw screen coordinates keep the distance correct even when the content moves under
			// the finger.
			downY = ev.getRawY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !refreshing) {
			pulled(ev.getRawY() - downY);
		}
		// Returning false leaves every event to the content, so watching never blocks scrolling.
		return false;
	}

	private void pulled(float dy) {
		View content = content();
		// The threshold uses integer division of the height: in a 1000-pixel container it is 200,
		// so a 150-pixel pull is ignored and a 250-pixel pull counts.
		if (content == null || Math.abs(dy) < getHeight() / 5) {
			return;
		}
		if (dy > 0 && atTop(content) && headerListener != null) {
			refreshing = true;
			headerView.setText(lastUpdated);
			headerView.setVisibility(View.VISIBLE);
			headerListener.onHeaderRefresh(this);
		} else if (dy < 0 && atEnd(content) && footerListener != null) {
			refreshing = true;
			footerListener.onFooterRefresh(this);
		}
	}
}
