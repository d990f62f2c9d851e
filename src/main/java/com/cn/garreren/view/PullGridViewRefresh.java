/*
 * Wraps one AdapterView or ScrollView between a header, hidden above by a negative top margin, and
 * a footer, turning drags at the content's edges into pull-down and pull-up-to-load gestures.
 * onInterceptTouchEvent claims a vertical move only when the content sits at its top or bottom
 * edge, and it records the direction in pullDirection. onTouchEvent then feeds each later move to
 * updateHeader or updateFooter. Both shift the whole column by changing the header's top margin
 * through moveHeaderBy, so the header or the footer slides into view. On release, a footer pulled
 * fully into view triggers startLoading and the listener; other pulls spring back to the
 * hidden-header margin.
 */
package com.cn.garreren.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cn.garreren.R;
import com.cn.garreren.config.LanguageConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PullGridViewRefresh extends LinearLayout {
	private TextView footerText;
	private View headerView;
	private View footerView;
	private LayoutInflater inflater;
	private ImageView headerArrow;
	private TextView headerText;
	private TextView headerUpdatedAt;
	private TextView footLastUpdate;
	private TextView leftFootLastUpdate;
	private TextView footBottomTime;
	/**
	 * Measured once, in initHeader and initFooter; every margin threshold below is built from
	 * these two heights.
	 */
	private int headerHeight;
	private int footerHeight;
	private ProgressBar headerProgress;
	private AdapterView adapterView; // AdapterView
	private ScrollView scrollView; // ScrollView
	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;
	private FooterRefreshListener footerRefreshListener;
	/**
	 * Values used: 2 while pulling short of the threshold, 3 once past it, 4 while loading;
	 * footerState 4 is set only by startLoading.
	 */
	private int headerState;
	private int footerState;
	private int pullDirection; // 1 代表向下 0 代表向上
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * Raw screen Y of the last recorded touch: the DOWN point from onInterceptTouchEvent, then
	 * each move handled in onTouchEvent.
	 */
	private int lastTouchY;
	private ImageView footerArrow;

	/**
	 * Frame animation taken from the footer image's background; updateFooter starts it on every
	 * pull-up move.
	 */
	AnimationDrawable loadingAnimation;

	/**
	 * 格式化输出时间
	 */
	private String formatTime(long time) {
		// Zero gives an empty string; any other millisecond time is shown as month-day
		// hour:minute.
		return 0L == time ? "" : dateFormat.format(new Date(time));
	}

	/**
	 * 手动计算一个View的大小
	 */
	private void measureView(View view) {
		ViewGroup.LayoutParams p = view.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Passing 0 as the parent spec means UNSPECIFIED mode, so the width is not bound by any
		// parent size.
		int childWidthSpec = getChildMeasureSpec(0, 0, p.width);
		int heightSpec;
		int lpHeight = p.height;
		// A fixed positive height is measured exactly; MATCH_PARENT or WRAP_CONTENT, both negative
		// constants, let the content pick its own height.
		if (lpHeight > 0) {
			heightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		// Measuring here makes getMeasuredHeight usable before the first layout pass, which
		// initHeader and initFooter need to size their margins.
		view.measure(childWidthSpec, heightSpec);
	}

	/**
	 * 判断当前的滑动手势是否要拦截
	 */
	private boolean shouldInterceptMove(int distanceY) {
		boolean shouldIntercept = false;
		if (headerState != 4 && footerState != 4) { // header 和 footer 都不在加载时才拦截
			if (adapterView != null && distanceY < 0) { // 手指向上移动，判断最后一个item距离底部的距离（即该item的bottom值）
				View lastChild = adapterView.getChildAt(adapterView
						.getChildCount() - 1);
				// An empty AdapterView has no child to test, so the gesture is left to it and the
				// ScrollView check is skipped as well.
				if (lastChild == null) {
					return shouldIntercept;
				}
				// Example: with 20 items, position 19 visible and its bottom at 900 in a 1000 px
				// layout, an upward drag is intercepted.
				if (lastChild.getBottom() <= getHeight() && adapterView.getLastVisiblePosition() == (adapterView.getCount() - 1)) {
					pullDirection = 0;
					return true;
				}
			}

			if (scrollView != null) { // 如果是ScrollView，判断是否垂直滚动到底部或到顶部
				View childView = scrollView.getChildAt(0);
				if (distanceY > 0 // 手指向下移动
						&& scrollView.getScrollY() == 0) { // 判断是否到顶部
					// AdapterView drags never set direction 1, so only a ScrollView can open the
					// header.
					pullDirection = 1;
					shouldIntercept = true;
				} else if (distanceY < 0 // 手指向上移动
						&& childView.getMeasuredHeight() <= getHeight()
								+ scrollView.getScrollY()) { // 判断是否到底部
					// Example: content 1500 px, layout 1000 px and scrollY 500 give 1500 <= 1500,
					// so the upward drag is taken.
					pullDirection = 0;
					shouldIntercept = true;
				}
			}
		}
		return shouldIntercept;
	}

	private void initView() {
		// The header, the content and the footer stack top to bottom, and the header's negative
		// margin shifts the whole column.
		setOrientation(LinearLayout.VERTICAL);

		// init header animation
		flipUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		// fillAfter keeps the arrow at its end angle after the 250 ms turn instead of letting it
		// snap back.
		flipUpAnimation.setFillAfter(true);

		flipDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(250);
		flipDownAnimation.setFillAfter(true);

		inflater = LayoutInflater.from(getContext());
		// The header is added here, in the constructor, so it becomes child 0, ahead of any
		// children inflated from XML.
		initHeader();
	}

	// 向上移动为负值，向下移动为正值
	private void updateHeader(int distanceY) {
		int margin = moveHeaderBy(distanceY);
		// The headerState check makes the release label and the arrow flip happen once per
		// crossing instead of on every move.
		if (margin >= 0 && headerState != 3) { // 手势超出最小高度

			headerText.setText(R.string.pull_to_refresh_release_label);
			headerUpdatedAt.setVisibility(View.VISIBLE);
			headerArrow.clearAnimation();
			headerArrow.startAnimation(flipUpAnimation);
			headerState = 3;
		} else if (margin < 0 && margin > -headerHeight) { // 没有超出最小高度

			// Between fully hidden and fully shown, for example headerHeight 100 and margin -40,
			// the pull label is shown and the state is 2; the arrow animation restarts on each
			// such move.
			headerArrow.clearAnimation();
			headerArrow.startAnimation(flipUpAnimation);
			headerText.setText(R.string.pull_to_refresh_pull_label);
			headerState = 2;
		}
	}

	private void initHeader() {
		headerView = inflater.inflate(R.layout.refresh_header, this, false);
		headerArrow = (ImageView) headerView
				.findViewById(R.id.pull_to_refresh_image);
		headerText = ((TextView) headerView
				.findViewById(R.id.pull_to_refresh_text));
		headerUpdatedAt = (TextView) headerView
				.findViewById(R.id.pull_to_refresh_updated_at);
		headerProgress = (ProgressBar) headerView
				.findViewById(R.id.pull_to_refresh_progress);
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, headerHeight);
		// A negative top margin equal to its own height keeps the header just above the visible
		// area; all margin changes below are measured against this rest value.
		params.topMargin = -headerHeight;
		addView(headerView, params);
	}

	private void updateFooter(int distanceY) {
		// The footer has no margin of its own: it is revealed by driving the header margin below
		// -headerHeight, which pulls the whole column upward.
		int margin = moveHeaderBy(distanceY);
		loadingAnimation.start();
		// Threshold example: headerHeight 100 and footerHeight 80 give 180, so a margin of -180 or
		// lower means the footer is fully visible and the state becomes 3.
		if (Math.abs(margin) >= headerHeight + footerHeight
				&& footerState != 3) { // 手势超出最小高度
			
			// The language code from LanguageConfig picks a string set; unknown codes use the same
			// strings as "weiyu".
			if ("weiyu".equals(LanguageConfig.getInstance().getLanguage())) {
				footerText.setText(getResources().getString(R.string.alb_xiala_shuaxin)); 
			} else if ("hayu".equals(LanguageConfig.getInstance().getLanguage())) {
				footerText.setText(getResources().getString(R.string.lading_xiala_shuaxin)); 
			}else if ("lading".equals(LanguageConfig.getInstance().getLanguage())) {
				footerText.setText(getResources().getString(R.string.silafu_xiala_shuaxin)); 
			} else {
				footerText.setText(getResources().getString(R.string.alb_xiala_shuaxin));
			}
			footerState = 3;
		} else if (Math.abs(margin) < headerHeight + footerHeight) { // 没有超出最小高度
			
			if ("weiyu".equals(LanguageConfig.getInstance().getLanguage())) {
				footerText.setText(getResources().getString(R.string.alb_xiala_shuaxin)); 
			} else if ("hayu".equals(LanguageConfig.getInstance().getLanguage())) {
				footerText.setText(getResources().getString(R.string.lading_xiala_shuaxin)); 
			}else if ("lading".equals(LanguageConfig.getInstance().getLanguage())) {
				footerText.setText(getResources().getString(R.string.silafu_xiala_shuaxin)); 
			} else {
				footerText.setText(getResources().getString(R.string.alb_xiala_shuaxin));
			}
			footerState = 2;
		}
	}

	/**
	 * Applies 30% of the finger travel to the header top margin, so a 50 px drag moves it 15 px,
	 * and returns the resulting margin.
	 */
	private int moveHeaderBy(int distanceY) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerView
				.getLayoutParams();
		float currentY = params.topMargin + distanceY * 0.3f;
		// Two moves are refused: in pull-up mode, a downward move while the margin is at or above
		// -headerHeight; in pull-down mode, an upward move while it is at or below -headerHeight.
		// The test uses the margin before the move, so one step can still cross the rest value by
		// its damped amount.
		if (distanceY > 0 && pullDirection == 0
				&& Math.abs(params.topMargin) <= headerHeight) { // pull down
		} else if (distanceY < 0 && pullDirection == 1
				&& Math.abs(params.topMargin) >= headerHeight) { // pull up
		} else {
			// The cast truncates toward zero, for example -100 + 7 * 0.3 = -97.9 becomes -97.
			params.topMargin = (int) currentY;
			headerView.setLayoutParams(params);
			invalidate();
		}
		return params.topMargin;
	}

	private void initFooter() {
		footerView = inflater.inflate(R.layout.refresh_footer, this, false);
		footerArrow = (ImageView) footerView
				.findViewById(R.id.pull_to_load_image);
		footerText = ((TextView) footerView.findViewById(R.id.pull_to_load_text));
		footLastUpdate = (TextView) footerView.findViewById(R.id.foot_last_update);
		leftFootLastUpdate = (TextView) footerView.findViewById(R.id.left_foot_last_update);
		footBottomTime = (TextView) footerView.findViewById(R.id.foot_botom_time);
		// The bottom time label is filled once here with the time the footer was built.
		String str_time = formatTime(System.currentTimeMillis());
		footBottomTime.setText(str_time);
		// The language code also decides which of the two update-time labels is visible; unknown
		// codes behave like "weiyu".
		if ("weiyu".equals(LanguageConfig.getInstance().getLanguage())) {
			footLastUpdate.setVisibility(View.VISIBLE); 
			leftFootLastUpdate.setVisibility(View.GONE);
			footLastUpdate.setText(getResources().getString(R.string.alb_pushmsg_center_pull_down_update_time)); 
		} else  if ("hayu".equals(LanguageConfig.getInstance().getLanguage())) {
			footLastUpdate.setVisibility(View.GONE); 
			leftFootLastUpdate.setVisibility(View.VISIBLE);
			leftFootLastUpdate.setText(getResources().getString(R.string.lading_pushmsg_center_pull_down_update_time)); 
		}else if ("lading".equals(LanguageConfig.getInstance().getLanguage())) {
			footLastUpdate.setVisibility(View.GONE); 
			leftFootLastUpdate.setVisibility(View.VISIBLE);
			leftFootLastUpdate.setText(getResources().getString(R.string.silafu_pushmsg_center_pull_down_update_time)); 
		} else {
			footLastUpdate.setVisibility(View.VISIBLE);
			leftFootLastUpdate.setVisibility(View.GONE);
			footLastUpdate.setText(getResources().getString(R.string.alb_pushmsg_center_pull_down_update_time));
		}
		measureView(footerView);
		footerHeight = footerView.getMeasuredHeight();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, footerHeight);
		// Added with no negative margin, so it sits after the content and appears only when the
		// header margin pushes the column up.
		addView(footerView, params);
		// The footer image needs a non-null AnimationDrawable background for this cast, because
		// updateFooter calls start on it.
		loadingAnimation = (AnimationDrawable) footerArrow.getBackground();

	}

	private void findChildViews() {
		int childCount = getChildCount();
		// The header, the footer and at least one inflated child make up the minimum of three.
		if (childCount < 3) {
			throw new IllegalArgumentException(
					"This layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
		}

		// The last child is the footer added by initFooter, so the scan stops before it; if
		// several views match, the later one wins.
		int lenght = childCount - 1;
		for (int i = 0; i < lenght; i++) {
			View child = getChildAt(i);
			if (child instanceof AdapterView) {
				adapterView = (AdapterView) child;
			}
			if (child instanceof ScrollView) {
				scrollView = (ScrollView) child;
			}
		}
		if (adapterView == null && scrollView == null) {
			throw new IllegalArgumentException(
					"must contain a AdapterView or ScrollView in this layout!");
		}
	}

	private void startLoading() {
		// State 4 makes shouldInterceptMove refuse new drags while loading runs.
		footerState = 4;
		// Holds the column where the footer is fully visible, for example -(100 + 80) = -180.
		setHeaderTopMargin(-(headerHeight + footerHeight));
		if ("weiyu".equals(LanguageConfig.getInstance().getLanguage())) {
			footerText.setText(getResources().getString(R.string.alb_jiazaizhong_shuaxin)); 
		} else if ("hayu".equals(LanguageConfig.getInstance().getLanguage())) {
			footerText.setText(getResources().getString(R.string.lading_jiazaizhong_shuaxin)); 
		}else if ("lading".equals(LanguageConfig.getInstance().getLanguage())) {
			footerText.setText(getResources().getString(R.string.silafu_jiazaizhong_shuaxin)); 
		} else {
			footerText.setText(getResources().getString(R.string.alb_jiazaizhong_shuaxin));
		}
		// The listener runs on the touch-up path, inside onTouchEvent.
		if (footerRefreshListener != null) {
			footerRefreshListener.onFooterRefresh(this);
		}
	}

	private int getHeaderTopMargin() {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerView
				.getLayoutParams();
		return params.topMargin;
	}

	private void setHeaderTopMargin(int topMargin) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerView
				.getLayoutParams();
		params.topMargin = topMargin;
		headerView.setLayoutParams(params);
		invalidate();
	}

	/**
	 * 加载完毕，回到正常状态
	 */
	public void resetHeader() {
		// Back at -headerHeight the footer is hidden, and state 2 lets shouldInterceptMove start
		// drags again; this is the call that ends a load begun by startLoading.
		setHeaderTopMargin(-headerHeight);
		if ("weiyu".equals(LanguageConfig.getInstance().getLanguage())) {
			footerText.setText(getResources().getString(R.string.alb_xiala_shuaxin)); 
		} else if ("hayu".equals(LanguageConfig.getInstance().getLanguage())) {
			footerText.setText(getResources().getString(R.string.lading_xiala_shuaxin)); 
		}else if ("lading".equals(LanguageConfig.getInstance().getLanguage())) {
			footerText.setText(getResources().getString(R.string.silafu_xiala_shuaxin)); 
		} else {
			footerText.setText(getResources().getString(R.string.alb_xiala_shuaxin));
		}
		footerState = 2;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// initFooter must run first, because findChildViews counts the footer and skips it as the
		// last child.
		initFooter();
		findChildViews();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		int eventY = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = eventY;
			break;
		case MotionEvent.ACTION_MOVE:
			// Move events never update lastTouchY here, so the distance is measured from the
			// finger-down point until a move is intercepted.
			int distanceY = eventY - lastTouchY;
			if (shouldInterceptMove(distanceY)) {
				// Returning true sends a cancel to the child and routes the following events to
				// onTouchEvent.
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int eventY = (int) ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE: {
			// The first move handled here measures from the DOWN point, since interception left
			// lastTouchY unchanged; after that, each move is measured from the previous one.
			int distanceY = eventY - lastTouchY;
			if (pullDirection == 1) {
				updateHeader(distanceY);
			} else if (pullDirection == 0) {
				updateFooter(distanceY);
			}
			lastTouchY = eventY;
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			int margin = getHeaderTopMargin();
			if (pullDirection == 1) {
				// A pulled-down header at a negative margin snaps back to hidden; a margin of 0 or
				// more is left as it is.
				if (margin < 0) {
					setHeaderTopMargin(-headerHeight);
				}
			} else if (pullDirection == 0) {
				// A footer fully shown at release starts loading; any shorter pull springs back to
				// the rest margin.
				if (Math.abs(margin) >= headerHeight + footerHeight) {
					startLoading();
				} else {
					setHeaderTopMargin(-headerHeight);
				}
			}
			break;
		}
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 设置离上次刷新时间
	 * 
	 * @param lastUpdated
	 */
	public void setLastUpdated(CharSequence lastUpdated) {
		// A null value hides the header's time label instead of showing empty text.
		if (lastUpdated != null) {
			headerUpdatedAt.setVisibility(View.VISIBLE);
			headerUpdatedAt.setText(lastUpdated);
		} else {
			headerUpdatedAt.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置加载更多监听器
	 * 
	 * @param listener
	 */
	public void setOnFooterRefreshListener(FooterRefreshListener listener) {
		// May be null, in which case startLoading only changes the footer state, text and margin.
		footerRefreshListener = listener;
	}

	public PullGridViewRefresh(Context context) {
		super(context);
		initView();
	}

	/**
	 * Layout inflation uses this constructor, and children from XML are added only after it
	 * returns, so the header from initView comes first.
	 */
	public PullGridViewRefresh(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

}
