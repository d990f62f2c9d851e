/*
 * Hosts LiveTvFragment in its live_content container, and adds it only when the child fragment
 * manager holds none there.
 */
package com.cn.garreren.onelevelpager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cn.garreren.R;

/**
 * Tab 1 of MainActivity: holds the live TV screen (LiveTvFragment) as its child.
 */
public class LiveMianFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_mian, container, false);
        // Skipping the add when one already exists keeps a recreated view from getting a second
        // LiveTvFragment stacked over the one restored.
        if (getChildFragmentManager().findFragmentById(R.id.live_content) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.live_content, new LiveTvFragment()).commit();
        }
        return view;
    }
}
