package com.cn.garreren.fragment;

import android.support.v4.app.Fragment;

/**
 * The second page of HostActivity, the one it opens on. Nothing in the tree says what it lists,
 * so the page is empty.
 */
public class HostFragment extends Fragment {
}
