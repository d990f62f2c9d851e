/*
 * setViewPager builds one text tab per adapter page inside a horizontal LinearLayout and hooks a
 * page listener to the pager. Tapping a tab sets the pager's current item. The pager's selection
 * then calls select, which marks the tab, scrolls to centre it and invalidates. onDraw then draws
 * the indicator along the bottom under mSelected's tab. The adapter must be set on the pager
 * before setViewPager; with no adapter the strip stays empty.
 */
package com.cn.garreren.widget.smart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.cn.garreren.R;
import com.cn.utlis.RxImageUtils;
import com.cn.zalrefen.AlbTextView;

/**
 * A scrolling strip of tabs, one per page of a ViewPager: a tap selects the page, a page change
 * selects its tab, scrolls it into view and moves the line drawn under it.
 */
public class SmartTabLayout extends HorizontalScrollView {

    /**
     * Makes the view of one tab (HotTabProvider); the strip's own tabs are texts with the
     * adapter's page titles.
     */
    public interface TabProvider {
        View createTabView(ViewGroup container, int position, PagerAdapter adapter);
    }

    private final LinearLayout mTabStrip;
    private final Paint mIndicatorPaint = new Paint();
    private final int mIndicatorHeight;
    private ViewPager mViewPager;
    private int mSelected;
    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to the full width when its tabs are narrower than the view.
        setFillViewport(true);
        // A scroll view skips onDraw by default; without this the indicator line is never drawn.
        setWillNotDraw(false);
        mTabStrip = new LinearLayout(context);
        addView(mTabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mIndicatorPaint.setColor(getResources().getColor(R.color.tab_selected));
        mIndicatorHeight = RxImageUtils.dp2px(context, 2);
    }

    /**
     * Builds the tabs from the pager's adapter; called again after the adapter changes.
     */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mTabStrip.removeAllViews();
        final PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View tab = defaultTab(adapter, i);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabStrip.addView(tab);
        }
        // Removing before adding keeps repeated setViewPager calls from stacking listeners.
        viewPager.removeOnPageChangeListener(mPageListener);
        viewPager.addOnPageChangeListener(mPageListener);
        // Marks the pager's current tab straight away, without waiting for a page change.
        select(viewPager.getCurrentItem());
    }

    private View defaultTab(PagerAdapter adapter, int position) {
        AlbTextView text = new AlbTextView(getContext());
        text.setText(adapter.getPageTitle(position));
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = RxImageUtils.dp2px(getContext(), 14);
        text.setPadding(padding, 0, padding, 0);
        text.setTextColor(getResources().getColorStateList(R.color.smart_tab_text));
        text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return text;
    }

    private void select(int position) {
        mSelected = position;
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            // The selected state is what the tabs' colour state list can react to.
            mTabStrip.getChildAt(i).setSelected(i == position);
        }
        View tab = mTabStrip.getChildAt(position);
        if (tab != null) {
            // The target is the tab's left edge minus half the leftover width. For example, a 100
            // px tab at left 500 in a 400 px view scrolls to 500 - 150 = 350. Targets that fall
            // out of range, such as negatives for the first tabs, are clamped by the scroll view.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before any tabs exist, or when mSelected is out of range, getChildAt returns null and no
        // line is drawn.
        View tab = mTabStrip.getChildAt(mSelected);
        if (tab != null) {
            // The line is mIndicatorHeight (2 dp) tall and spans the tab's left to right edge in
            // the strip's content coordinates, so it scrolls with its tab.
            canvas.drawRect(tab.getLeft(), getHeight() - mIndicatorHeight, tab.getRight(), getHeight(), mIndicatorPaint);
        }
    }
}
