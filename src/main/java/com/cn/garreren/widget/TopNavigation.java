/*
 * The top_navigation layout is inflated into this bar and its scan label is set in the chosen
 * language. Both right-hand buttons report clicks through onClick to the listener passed to
 * setOnRightButtonClickListener. Clicks are ignored until that listener is set.
 */
package com.cn.garreren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.garreren.R;
import com.cn.garreren.listener.TopNavigationListener;

/**
 * The home page's top bar: the app's name, with the scan and add-channel buttons on the right.
 */
public class TopNavigation extends RelativeLayout implements View.OnClickListener {
    private TopNavigationListener mListener;

    public TopNavigation(Context context) {
        this(context, null);
    }

    public TopNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this (third argument true) makes the layout's views children of the bar,
        // which the findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.top_navigation, this, true);
        ((TextView) findViewById(R.id.top_navigation_scan)).setText(
                LanguageSwitchUtil.getInstance().getSwithString(context, R.string.zh_scan, R.string.ar_scan));
        findViewById(R.id.top_navigation_scan).setOnClickListener(this);
        findViewById(R.id.top_navigation_add).setOnClickListener(this);
    }

    public void setOnRightButtonClickListener(TopNavigationListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        // Only the scan and add views use this class as their click listener, so any other id is
        // the add button.
        if (v.getId() == R.id.top_navigation_scan) {
            mListener.onSacnClickListener();
        } else {
            mListener.onAddClickListener();
        }
    }
}
