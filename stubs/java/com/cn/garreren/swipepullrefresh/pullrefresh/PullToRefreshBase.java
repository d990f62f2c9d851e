/*
 * Stand-in for the vendored Android-PullToRefresh base (chrisbanes', in the app's package): a
 * layout around one scrolling view. Pulling that view down at its top, or up at its end, as the
 * Mode allows and past the header's height, calls the listener and holds the header (or footer)
 * open until onRefreshComplete. Views declared inside it in a layout go into the scrolling view.
 */
package com.cn.garreren.swipepullrefresh.pullrefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A FrameLayout that moves its children by translation, where the library's base is a LinearLayout
 * that scrolls itself.
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean fromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean fromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Sets a label on the header and the footer together. */
    public class LoadingLayoutProxy {
        public void setLastUpdatedLabel(CharSequence label) {
            header.setLastUpdatedLabel(label);
            footer.setLastUpdatedLabel(label);
        }
    }

    private final T refreshableView;
    private final LoadingLayout header;
    private final LoadingLayout footer;
    /**
     * A fixed 60dp release threshold, where the library uses the measured size of the header or
     * footer.
     */
    private final int extent;
    private final int touchSlop;
    /**
     * Starts as PULL_FROM_START whatever the layout says: the ptrMode attribute, which the library
     * reads, is ignored here.
     */
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private float downX;
    private float downY;
    private int dragDirection;
    private int offset;
    private ValueAnimator animator;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        extent = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
        refreshableView = createRefreshableView(context, attrs);
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        header = new LoadingLayout(context, "\u2193");
        footer = new LoadingLayout(context, "\u2191");
        super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, extent, Gravity.TOP));
        super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, extent, Gravity.BOTTOM));
        moveTo(0);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    /**
     * A refreshable view that is not a ViewGroup throws ClassCastException here, where the library
     * throws UnsupportedOperationException.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) refreshableView).addView(child, index, params);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public LoadingLayoutProxy getLoadingLayoutProxy() {
        return new LoadingLayoutProxy();
    }

    public void onRefreshComplete() {
        if (refreshing) {
            refreshing = false;
            header.setRefreshing(false);
            footer.setRefreshing(false);
            animateTo(0);
        }
    }

    /** 1 to pull down, -1 to pull up, 0 if the view can scroll that way itself. */
    private int pullDirection(MotionEvent ev) {
        float dy = ev.getY() - downY;
        if (refreshing || Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(ev.getX() - downX)) {
            return 0;
        }
        if (dy > 0 && mode.fromStart() && !refreshableView.canScrollVertically(-1)) {
            return 1;
        }
        if (dy < 0 && mode.fromEnd() && !refreshableView.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragDirection = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && dragDirection == 0) {
            dragDirection = pullDirection(ev);
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    dragDirection = pullDirection(ev);
                }
                if (dragDirection != 0) {
                    // Half the finger's travel, as a pull meets resistance.
                    int pulled = (int) ((ev.getY() - downY) / 2);
                    moveTo(dragDirection > 0 ? Math.max(0, pulled) : Math.min(0, pulled));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDirection != 0) {
                    dragDirection = 0;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private void release() {
        if (offset >= extent) {
            refreshing = true;
            header.setRefreshing(true);
            animateTo(extent);
            if (listener != null) {
                listener.onPullDownToRefresh(this);
            }
        } else if (offset <= -extent) {
            refreshing = true;
            footer.setRefreshing(true);
            animateTo(-extent);
            if (listener != null) {
                listener.onPullUpToRefresh(this);
            }
        } else {
            animateTo(0);
        }
    }

    private void animateTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        // 250 ms, where the library's smooth scroll takes 200 ms.
        animator = ValueAnimator.ofInt(offset, target).setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void moveTo(int newOffset) {
        offset = newOffset;
        refreshableView.setTranslationY(offset);
        header.setTranslationY(offset - extent);
        footer.setTranslationY(offset + extent);
        header.setReleasable(offset >= extent);
        footer.setReleasable(offset <= -extent);
    }

    /** The header or footer: an arrow that turns once releasing would refresh, or a spinner. */
    private static class LoadingLayout extends LinearLayout {
        private final TextView arrow;
        private final ProgressBar progress;
        private final TextView lastUpdated;

        LoadingLayout(Context context, String arrowText) {
            super(context);
            setGravity(Gravity.CENTER);
            progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            progress.setVisibility(GONE);
            addView(progress);
            // An arrow character stands in for the library's header, which also shows pull,
            // release and refreshing text.
            arrow = new TextView(context);
            arrow.setText(arrowText);
            arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            addView(arrow);
            lastUpdated = new TextView(context);
            lastUpdated.setPadding(24, 0, 0, 0);
            lastUpdated.setVisibility(GONE);
            addView(lastUpdated);
        }

        void setReleasable(boolean releasable) {
            arrow.setRotation(releasable ? 180 : 0);
        }

        void setRefreshing(boolean refreshing) {
            progress.setVisibility(refreshing ? VISIBLE : GONE);
            arrow.setVisibility(refreshing ? GONE : VISIBLE);
        }

        void setLastUpdatedLabel(CharSequence label) {
            lastUpdated.setText(label);
            lastUpdated.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
        }
    }
}
