package com.cn.garreren.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * A screen that shows its one layout, named by getLayoutResId; a subclass adds its fragment to it.
 */
public abstract class SingleFragmentActivity extends FragmentActivity {

    protected abstract int getLayoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
    }
}
