package com.cn.garreren.fragment;

import android.support.v4.app.Fragment;

/**
 * The first page of HostActivity ("CCTV" list). Nothing in the tree says what it lists, so the
 * page is empty.
 */
public class CNTVHomeFragment extends Fragment {
}
