/*
 * Implemented by the live screen and called by its presenter. Each weekday slot has two overloads:
 * the String one sets its label and the int one sets its colour.
 */
package com.cn.garreren.floorpager.live.view;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.cn.draberex.BaseView;
import com.cn.garreren.floorpager.live.entity.JieMuListBean;
import com.cn.garreren.floorpager.live.fragment.LiveJieMuDetailsFragment;

import java.util.List;

/**
 * The live screen as LivePersenter drives it: titles, the seven weekday slots (label and colour),
 * the day pages of the programme guide, share and look-back.
 */
public interface LiveView extends BaseView {
    void setLiveTitle(String title);

    void setLiveTag(String tag);

    void setJieMuTitle(String title);

    /**
     * One fragment per day page; setCurrentItem selects a page by its index in this list.
     */
    void setViewPagerAdapter(List<LiveJieMuDetailsFragment> fragments);

    void setShareData(String title, String clean, String complete, String error);

    /**
     * Lets the presenter follow page swipes, so it can keep the weekday slots in step with the
     * shown day.
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void setMonday(String day);

    void setMonday(int color);

    void setTuesDay(String day);

    void setTuesDay(int color);

    void setWednesday(String day);

    void setWednesday(int color);

    void setThrusday(String day);

    void setThrusday(int color);

    void setFriday(String day);

    void setFriday(int color);

    void setSaturday(String day);

    void setSaturday(int color);

    void setSunday(String day);

    void setSunday(int color);

    void setCurrentItem(int position);

    void showShsareWindow(View view, boolean isFullScreen);

    /**
     * Starts look-back of the given programme, whose st and et are seconds since the epoch.
     */
    void setLookBack(JieMuListBean.ProgramBean program);
}
