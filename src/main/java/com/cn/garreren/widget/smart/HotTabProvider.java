/*
 * Builds each tab view for SmartTabLayout from a layout resource, showing the page title and, if
 * the matching entry in tabHotList is non-empty, a badge text. A value of -1 for any of the ids
 * skips that part of the build.
 */
package com.cn.garreren.widget.smart;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cn.zalrefen.AlbTextView;

import java.util.List;

public class HotTabProvider implements SmartTabLayout.TabProvider {

    private final LayoutInflater inflater;

    private final int tabViewLayoutId;
    private final int tabViewTextViewId;
    private final int tabViewHotId;//角标

    /**
     * Read by tab position, so it needs at least as many entries as the adapter has pages, or get
     * throws IndexOutOfBoundsException.
     */
    private List<String> tabHotList;//角标

    public HotTabProvider(Context context, int tabViewLayoutId, int tabViewTextViewId, int tabViewHotId, List<String> tabHotList) {
        this.inflater = LayoutInflater.from(context);
        this.tabViewLayoutId = tabViewLayoutId;
        this.tabViewTextViewId = tabViewTextViewId;
        this.tabViewHotId = tabViewHotId;
        this.tabHotList = tabHotList;
    }

    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        View tabView = null;
        AlbTextView tabTitleView = null;
        AlbTextView tabHotView = null;//角标


        // With no layout id the method returns null.
        if (tabViewLayoutId != -1) {
            tabView = inflater.inflate(tabViewLayoutId, container, false);
        }

        if (tabViewTextViewId != -1 && tabView != null) {
            tabTitleView = (AlbTextView) tabView.findViewById(tabViewTextViewId);
        }

        if (tabTitleView != null) {
            // The found views are cast to AlbTextView, so the layout must use that type for both
            // ids.
            tabTitleView.setText(adapter.getPageTitle(position));
        }

        //角标
        if (tabViewHotId != -1 && tabView != null) {
            tabHotView = (AlbTextView) tabView.findViewById(tabViewHotId);
        }
        if (tabHotView != null) {
            // An empty or null entry leaves the badge at the visibility set by the layout, because
            // the code only ever makes it visible.
            String sHot = tabHotList.get(position);
            if (!TextUtils.isEmpty(sHot)) {
                tabHotView.setVisibility(View.VISIBLE);
                tabHotView.setText(sHot);
            }
        }

        // Returns the inflated view, or null when no layout id was given.
        return tabView;
    }
}
