/*
 * A runnable that reposts itself turns the page every INTERVAL ms. startAutoScroll and
 * stopAutoScroll set mAutoScroll and queue or drop that runnable. dispatchTouchEvent cancels the
 * pending turn on a press and queues it again on lift or cancel while the flag is set, so a touch
 * delays the scrolling rather than ending it. Reflection replaces the pager's private scroller
 * with one whose durations are scaled by mScrollFactor.
 */
package com.cn.garreren.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A ViewPager that turns to the next page every few seconds, back to the first after the last,
 * pauses while touched, and reports a tap on a page.
 */
public class AutoScrollViewPager extends ViewPager {
    private static final long INTERVAL = 3000;
    private boolean mAutoScroll;
    private double mScrollFactor = 1;
    private OnPageClickListener mOnPageClickListener;
    private float mDownX;
    private float mDownY;
    private final Runnable mNextPage = new Runnable() {
        @Override
        public void run() {
            // With one page or none nothing turns, but the runnable still reposts itself, so
            // turning starts once pages are added. The modulo wraps around: with 4 pages, item 3
            // goes to 0.
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
            }
            postDelayed(this, INTERVAL);
        }
    };

    public interface OnPageClickListener {
        void onPageClick(AutoScrollViewPager autoScrollPager, int position);
    }

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // ViewPager keeps its Scroller and interpolator in private fields, read here by name.
            // If either is missing, the exception is only printed and the default scroll speed
            // stays.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            scroller.set(this, new Scroller(context, (Interpolator) interpolator.get(null)) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    // For example, factor 2 turns a 600 ms scroll into 1200 ms; the int cast drops
                    // fractions.
                    super.startScroll(startX, startY, dx, dy, (int) (duration * mScrollFactor));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Page turns take factor times their usual time.
     */
    public void setScrollFactgor(double factor) {
        mScrollFactor = factor;
    }

    public void startAutoScroll() {
        mAutoScroll = true;
        // Removing first stops repeated calls from queuing two runnables, which would turn pages
        // twice as often.
        removeCallbacks(mNextPage);
        postDelayed(mNextPage, INTERVAL);
    }

    public void stopAutoScroll() {
        mAutoScroll = false;
        removeCallbacks(mNextPage);
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        mOnPageClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                removeCallbacks(mNextPage);
                break;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // A tap is an up within the touch slop of the down on both axes; a longer move
                // counts as a swipe.
                if (mOnPageClickListener != null && Math.abs(ev.getX() - mDownX) < slop && Math.abs(ev.getY() - mDownY) < slop) {
                    mOnPageClickListener.onPageClick(this, getCurrentItem());
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                if (mAutoScroll) {
                    startAutoScroll();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
