/*
 * Wraps the list with a header text shown while refreshing and a footer text that starts loading
 * on a tap. onTouchEvent judges a refresh on release: a downward drag of more than a fifth of the
 * height, ending while the first row is visible, calls onRefresh. Loading more starts from a
 * footer tap, or when scrolling comes to rest with the last row visible. refreshing and loading
 * each block repeats until stopRefresh or stopLoadMore. Every touch still reaches ListView.
 */
package com.cn.garreren.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that refreshes when pulled down at its top and loads more when its end is reached
 * (or its footer tapped). The listener's onRefresh / onLoadMore run until stopRefresh /
 * stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
	private final TextView headerView;
	private final TextView footerView;
	private IXListViewListener listener;
	private boolean pullRefresh = true;
	private boolean pullLoad = true;
	private boolean refreshing;
	private boolean loading;
	private boolean footerAdded;
	private String refreshTime = "";
	/**
	 * -1 marks that no press was seen, so a release without a press cannot trigger a refresh.
	 */
	private float downY = -1;

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		headerView.setVisibility(View.GONE);
		// Passing false keeps the header from being selectable or clickable as a row.
		addHeaderView(headerView, null, false);
		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		footerView.setPadding(0, 20, 0, 20);
		footerView.setText("...");
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// Makes this view the list's scroll listener; a caller's own setOnScrollListener call
		// would replace it and end loading on scroll.
		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added once, with the first adapter, so later setAdapter calls do not stack
		// footers.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView, null, false);
		}
		super.setAdapter(adapter);
	}

	/** The flag asks for the same as setAdapter(adapter). */
	public void setAdapter(ListAdapter adapter, boolean flag) {
		setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoad = enable;
		// Hiding the footer leaves its row in the list, so getCount still includes it.
		footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/** The time of the last refresh, shown while refreshing. */
	public void setRefreshTime(String time) {
		refreshTime = time;
	}

	public void stopRefresh() {
		refreshing = false;
		headerView.setVisibility(View.GONE);
	}

	public void stopLoadMore() {
		loading = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getRawY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// In an 800-pixel list the drag must exceed 160 pixels; a cancel is judged the same
			// way as a release.
			if (downY >= 0 && ev.getRawY() - downY > getHeight() / 5 && getFirstVisiblePosition() == 0
					&& pullRefresh && !refreshing && listener != null) {
				refreshing = true;
				headerView.setText(refreshTime);
				headerView.setVisibility(View.VISIBLE);
				listener.onRefresh();
			}
			downY = -1;
			break;
		default:
			break;
		}
		// The event continues to ListView in every case, so scrolling and row clicks work
		// normally.
		return super.onTouchEvent(ev);
	}

	private void startLoadMore() {
		if (pullLoad && !loading && listener != null) {
			loading = true;
			listener.onLoadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and footer, so this fires once the footer row shows: with
		// 10 rows plus both, the count is 12 and the last visible position must be 11.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
