/*
 * Supplies a fixed three-page pager. Each page is a new CollectFragment that is told which
 * collection to show through a "collecttype" argument. The tab titles are three localized strings
 * built once in the constructor. getItem records every fragment it creates so that getFragment can
 * later hand one back.
 */
package com.cn.garreren.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cn.garreren.fragment.CollectFragment;
import com.cn.evlerix.LanguageSwitchUtil;

import java.util.ArrayList;
import java.util.List;

public class CollectViewpagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Holds one title per page. Its three entries must stay in step with getCount, because
     * getPageTitle indexes this list directly.
     */
    private List<String> names= new ArrayList<String>();
    private List<Fragment> fragments;
    
    public CollectViewpagerAdapter(FragmentManager fm) {
        super(fm);
        names.add(LanguageSwitchUtil.getInstance().getSwithString("كەسكىن"));
        names.add(LanguageSwitchUtil.getInstance().getSwithString("كەسكىن جيناعى"));
        names.add(LanguageSwitchUtil.getInstance().getSwithString("تىكە تاراليم"));
        fragments = new ArrayList<Fragment>();
    }
 
    @Override
    public Fragment getItem(int postion) {
        Bundle bundle = new Bundle();
        // The type is one-based and stored as a String, so page 0 gets "1" and page 2 gets "3".
        bundle.putSerializable("collecttype", Integer.toString(postion+1));
        
        Fragment fragment = new CollectFragment();
        fragment.setArguments(bundle);
        fragments.add(fragment);
        return fragment;
    }
    
    //given the position to the Fragment 
    public Fragment getFragment(int position){
        // Reads the list that getItem appends to in call order; a position that has no entry yet
        // throws IndexOutOfBoundsException.
        return fragments.get(position);
    }
    @Override
    public int getCount() {
        
        return 3;
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
        return names.get(position);
    }
 
}
