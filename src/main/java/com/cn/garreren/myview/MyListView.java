/*
 * Extends ListView with a pull-to-refresh header and a load-more footer. Touch events move a
 * four-value refreshState (0 dragging, 1 release ready, 2 refreshing, 3 done), and
 * updateHeaderState renders each state through the title text, the arrow animation and the
 * header's top padding. Releasing in state 1 moves to state 2 and calls the RefreshListener, and
 * the owner must then call refreshComplete to return to state 3. When scrolling goes idle,
 * checkLoadMore calls the LoadListener if the footer is the last visible row. setResultSize sets
 * allLoaded and the footer views from the size of the latest page.
 */
package com.cn.garreren.myview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cn.garreren.R;
import com.cn.garreren.config.LanguageConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyListView extends ListView implements AbsListView.OnScrollListener{
	/**
	 * Set by onScroll; a pull is only tracked when this is 0, meaning the list is at its top.
	 */
	private int firstVisibleItem;
	private int scrollState;
	/**
	 * Measured once in init; the header hides behind a top padding of minus this value, and a pull
	 * becomes release ready after three times this much finger travel.
	 */
	private int headerHeight;
	private int headerWidth;
	private View footerView;
	private View headerView;
	/**
	 * Holds 0 to 3 as labelled in updateHeaderState; init and refreshComplete set it to 3.
	 */
	private int refreshState;
	private ImageView arrowView;
	private AnimationDrawable arrowAnimation;
	private TextView titleView;
	private TextView headerTimeView;
	private TextView lastUpdateView;
	private TextView leftLastUpdateView;
	private TextView loadFullView;
	private TextView noDataView;
	private TextView moreView;
	private ProgressBar loadingBar;
	/**
	 * True from the first down or move at the top of the list until ACTION_UP; startY is captured
	 * only when this turns true.
	 */
	private boolean touchTracking;
	private boolean releaseReady;
	/**
	 * Set by setResultSize on a short or empty page; while true, checkLoadMore does not load.
	 */
	private boolean allLoaded;
	private boolean loadEnabled = true;
	private float startY;
	/**
	 * Size of a full page; setResultSize compares each result count against it.
	 */
	private int pageSize = 10;
	/**
	 * Static, so one flag is shared by every MyListView instance; checkLoadMore requires it false
	 * and sets it after calling loadMore.
	 */
	private static boolean loadTriggered;
	private RefreshListener refreshListener;
	private LoadListener loadListener;
	private LayoutInflater inflater;
	/**
	 * Stays false until setOnRefreshListener, so triggerRefresh does nothing before a listener is
	 * registered.
	 */
	private boolean refreshEnabled;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

	public MyListView(Context context) {
		super(context);
		init(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * A time of 0 gives an empty string; any other value is formatted with the month-day
	 * hour:minute pattern of dateFormat.
	 */
	private String formatTime(long time) {
		return time == 0 ? "" : dateFormat.format(new Date(time));
	}

	/**
	 * Inflates the footer and the header, measures the header before any layout so its height is
	 * known, hides it, adds it as a list header and registers this view as its own scroll
	 * listener.
	 */
	private void init(Context context) {
		inflater = LayoutInflater.from(context);
		
		// Load more
		footerView = inflater.inflate(R.layout.footer, null);
		loadFullView = (TextView) footerView.findViewById(R.id.loadFull);
		noDataView = (TextView) footerView.findViewById(R.id.noData);
		moreView = (TextView) footerView.findViewById(R.id.more);
		loadingBar = (ProgressBar) footerView.findViewById(R.id.loading);

		// Refreshing
		headerView = inflater.inflate(R.layout.header, null);
		arrowView = (ImageView) headerView.findViewById(R.id.arrow);
		titleView = (TextView) headerView.findViewById(R.id.title);
		headerTimeView = (TextView) headerView.findViewById(R.id.header_time);
		lastUpdateView = (TextView) headerView.findViewById(R.id.last_update);
		leftLastUpdateView = (TextView) headerView.findViewById(R.id.left_last_update);
		arrowView.setMinimumWidth(70);
		arrowView.setMinimumHeight(50);
		// The header has not been laid out yet, so without this explicit measure getMeasuredHeight
		// would report 0 and the header would not be hidden.
		measureView(headerView);
		headerWidth = headerView.getMeasuredWidth();
		headerHeight = headerView.getMeasuredHeight();
		// A negative top padding equal to the header's height pushes its content above the list's
		// top edge, so it shows only when a pull reduces the padding.
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();
		addHeaderView(headerView);
		setOnScrollListener(this);
		refreshEnabled = false;
		
		refreshState = 3;
		// The arrow's background in the header layout must be an AnimationDrawable, or this cast
		// throws.
		arrowAnimation = (AnimationDrawable) arrowView.getBackground();
	}

	/**
	 * Gives the view no layout params a match-width, wrap-height default; the height spec is exact
	 * for a positive fixed height and otherwise unspecified, so the view reports its natural
	 * height.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// A parent spec of 0 is unspecified mode with size 0 and no padding, so no parent width
		// limits the width.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0,
				p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * Runs on every scroll-state change but acts only when loading is enabled, the list has just
	 * gone idle, no load was triggered, not everything is loaded, and the footer's position equals
	 * the last visible position.
	 */
	private void checkLoadMore(AbsListView view, int scrollState) {
		if (loadEnabled) {
			// Check if the end of list is reached
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
				// Any exception from the position lookups is caught and dropped, so no load
				// happens on that event.
				try {
					if (!loadTriggered
							&& view.getLastVisiblePosition() == view
									.getPositionForView(footerView)
							&& !allLoaded) {
						loadMore();
						loadTriggered = true;
					}
				} catch (Exception e) {
				}
			}
		}
	}

	private void triggerRefresh() {
		if (refreshEnabled && refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	private void updateHeaderState() {
		switch (refreshState) {
		case 0: // Dragging
			arrowView.setVisibility(View.VISIBLE);
			titleView.setVisibility(View.VISIBLE);
			// The title is chosen by the language code from LanguageConfig; any code other than
			// the three tested gets the same string as "weiyu".
			if ("weiyu".equals(LanguageConfig.getInstance().getLanguage())) {
				titleView.setText(getResources().getString(R.string.alb_xiala_shuaxin));
			}else if ("hayu".equals(LanguageConfig.getInstance().getLanguage())) {
				titleView.setText(getResources().getString(R.string.lading_xiala_shuaxin));
			}else if ("lading".equals(LanguageConfig.getInstance().getLanguage())) {
				titleView.setText(getResources().getString(R.string.silafu_xiala_shuaxin));
			}else {
				titleView.setText(getResources().getString(R.string.alb_xiala_shuaxin));
			}
			if (releaseReady) {
				releaseReady = false;
			}
			showPullDownTime();
			break;
		case 1: // Release ready
			// Only the release-ready state starts the arrow's frame animation.
			arrowAnimation.start();
			arrowView.setVisibility(View.VISIBLE);
			titleView.setVisibility(View.VISIBLE);
			if ("weiyu".equals(LanguageConfig.getInstance().getLanguage())) {
				titleView.setText(getResources().getString(R.string.alb_release_shuaxin));
			}else if ("hayu".equals(LanguageConfig.getInstance().getLanguage())) {
				titleView.setText(getResources().getString(R.string.lading_release_shuaxin));
			}else if ("lading".equals(LanguageConfig.getInstance().getLanguage())) {
				titleView.setText(getResources().getString(R.string.silafu_release_shuaxin));
			}else {
				titleView.setText(getResources().getString(R.string.alb_release_shuaxin));
			}
			break;
		case 2: // Refreshing
			arrowView.setVisibility(View.VISIBLE);
			titleView.setVisibility(View.VISIBLE);
			if ("weiyu".equals(LanguageConfig.getInstance().getLanguage())) {
				titleView.setText(getResources().getString(R.string.alb_jiazaizhong_shuaxin));
			}else if ("hayu".equals(LanguageConfig.getInstance().getLanguage())) {
				titleView.setText(getResources().getString(R.string.lading_jiazaizhong_shuaxin));
			}else if ("lading".equals(LanguageConfig.getInstance().getLanguage())) {
				titleView.setText(getResources().getString(R.string.silafu_jiazaizhong_shuaxin));
			}else {
				titleView.setText(getResources().getString(R.string.alb_jiazaizhong_shuaxin));
			}
			// Zero padding pins the whole header in view while refreshing, whatever the finger
			// does next.
			headerView.setPadding(0, 0, 0, 0);
			break;
		case 3: // done
			arrowView.setVisibility(View.VISIBLE);
			titleView.setVisibility(View.VISIBLE);
			if ("weiyu".equals(LanguageConfig.getInstance().getLanguage())) {
				titleView.setText(getResources().getString(R.string.alb_xiala_shuaxin));
			}else if ("hayu".equals(LanguageConfig.getInstance().getLanguage())) {
				titleView.setText(getResources().getString(R.string.lading_xiala_shuaxin));
			}else if ("lading".equals(LanguageConfig.getInstance().getLanguage())) {
				titleView.setText(getResources().getString(R.string.silafu_xiala_shuaxin));
			}else {
				titleView.setText(getResources().getString(R.string.alb_xiala_shuaxin));
			}
			// Restores the hiding padding used in init, so the header slides out of view when the
			// state returns to done.
			headerView.setPadding(0, -1 * headerHeight, 0, 0);
			break;
		}
	}
	/**
	 * Shows exactly one of the two update-time labels: "weiyu" and unknown codes use
	 * lastUpdateView, "hayu" and "lading" use leftLastUpdateView, and the other label is hidden.
	 */
	public void showPullDownTime() {
		if ("weiyu".equals(LanguageConfig.getInstance().getLanguage())) {
			lastUpdateView.setVisibility(View.VISIBLE);
			leftLastUpdateView.setVisibility(View.GONE);
			lastUpdateView.setText(getResources().getString(R.string.alb_pushmsg_center_pull_down_update_time));
		} else if ("hayu".equals(LanguageConfig.getInstance().getLanguage())) {
			lastUpdateView.setVisibility(View.GONE);
			leftLastUpdateView.setVisibility(View.VISIBLE);
			leftLastUpdateView.setText(getResources().getString(R.string.lading_pushmsg_center_pull_down_update_time));
		} else if ("lading".equals(LanguageConfig.getInstance().getLanguage())) {
			lastUpdateView.setVisibility(View.GONE);
			leftLastUpdateView.setVisibility(View.VISIBLE);
			leftLastUpdateView.setText(getResources().getString(R.string.silafu_pushmsg_center_pull_down_update_time));
		} else {
			lastUpdateView.setVisibility(View.VISIBLE);
			leftLastUpdateView.setVisibility(View.GONE);
			lastUpdateView.setText(getResources().getString(R.string.alb_pushmsg_center_pull_down_update_time));
		}
	}
	public void loadMore() {
		if (loadListener != null) {
			loadListener.onLoad();
		}
	}

	/**
	 * Must be called by the owner once the onRefresh work ends; until then refreshState stays 2
	 * and onTouchEvent ignores pulls. It also stamps the header with the current time.
	 */
	public void refreshComplete() {
		refreshState = 3;
		updateHeaderState();
		String time = formatTime(System.currentTimeMillis());
		headerTimeView.setText(time);
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		checkLoadMore(view, scrollState);
	}

	/**
	 * Every event is still passed to ListView, so normal scrolling and clicks keep working; this
	 * method only adds the header state changes.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (firstVisibleItem == 0 && !touchTracking) {
				startY = event.getY();
				touchTracking = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			// On release, a drag short of the threshold goes back to done, a release-ready pull
			// starts the refresh, and a release during a refresh changes nothing.
			releaseReady = false;
			touchTracking = false;
			if (refreshState != 2) {
				if (refreshState == 0) {
					refreshState = 3;
					updateHeaderState();
				}

				// The state 0 branch above leaves the state at 3, never 1, so only one of these
				// two branches runs per release.
				if (refreshState == 1) {
					refreshState = 2;
					updateHeaderState();
					triggerRefresh();
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float y = event.getY();
			// Tracking can also start on a move, covering a gesture that began lower in the list
			// and scrolled up to the top.
			if (firstVisibleItem == 0 && !touchTracking) {
				startY = event.getY();
				touchTracking = true;
			}
			if (touchTracking && refreshState != 2) {

				if (refreshState == 0) {
					// Keeps the list at its first row while the header is being pulled.
					setSelection(0);
					// A third of the finger travel counts as header exposure; with a header height
					// of 60 px, a pull of 180 px reaches 60 and turns release ready, while moving
					// back above startY returns to done.
					if ((y - startY) / 3 >= headerHeight) {
						refreshState = 1;
						releaseReady = true;
						updateHeaderState();
					}
					if ((y - startY) / 3 < 0) {
						refreshState = 3;
						updateHeaderState();
					}
				}

				if (refreshState == 1) {
					setSelection(0);
					// Pulling back in release ready drops to dragging while still below startY, or
					// to done once at or above it.
					if ((y - startY) / 3 < headerHeight && y - startY > 0) {
						refreshState = 0;
						updateHeaderState();
					}
					if ((y - startY) / 3<= 0) {
						refreshState = 3;
						updateHeaderState();
					}
				}

				// From done, any downward travel starts dragging; the checks run in sequence, so
				// one move event can pass through more than one state.
				if (refreshState == 3) {
					if ((y - startY) / 3 > 0) {
						refreshState = 0;
						updateHeaderState();
					}
				}

				// Padding is travel/3 minus the header height; with height 60 px, 90 px of travel
				// gives -30 (half shown), 180 px gives 0 (fully shown), and more travel stretches
				// the gap further down.
				if (refreshState == 0 || refreshState == 1) {
					headerView.setPadding(0,
							(int) ((y - startY) / 3 - headerHeight), 0, 0);
				}
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Puts the current time in the header's time label before handing the adapter to ListView.
	 */
	public void setAdapter(ListAdapter adapter) {
		String time = formatTime(System.currentTimeMillis());
		headerTimeView.setText(time);
		super.setAdapter(adapter);
	}

	/**
	 * Stores the flag and removes the footer from the list whether the flag is true or false.
	 */
	public void setLoadEnable(boolean loadEnable) {
		this.loadEnabled = loadEnable;
		removeFooterView(footerView);
	}

	/**
	 * Registering a load listener also turns loading back on.
	 */
	public void setOnLoadListener(LoadListener loadListener) {
		this.loadEnabled = true;
		this.loadListener = loadListener;
	}
	public void setOnRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
		this.refreshEnabled = true;
	}

	/**
	 * With a pageSize of 10: 0 shows only the no-data view, 7 shows the load-full view, and 10
	 * shows the more text and progress bar and clears allLoaded; a count above 10 or below 0
	 * changes nothing.
	 */
	public void setResultSize(int resultSize) {
		if (resultSize == 0) {
			allLoaded = true;
			loadFullView.setVisibility(View.GONE);
			loadingBar.setVisibility(View.GONE);
			moreView.setVisibility(View.GONE);
			noDataView.setVisibility(View.VISIBLE);
		} else if (resultSize > 0 && resultSize < pageSize) {
			allLoaded = true;
			loadFullView.setVisibility(View.VISIBLE);
			loadingBar.setVisibility(View.GONE);
			moreView.setVisibility(View.GONE);
			noDataView.setVisibility(View.GONE);
		} else if (resultSize == pageSize) {
			allLoaded = false;
			loadFullView.setVisibility(View.GONE);
			loadingBar.setVisibility(View.VISIBLE);
			moreView.setVisibility(View.VISIBLE);
			noDataView.setVisibility(View.GONE);
		}
	}

}
