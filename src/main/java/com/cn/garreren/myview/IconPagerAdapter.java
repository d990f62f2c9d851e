/*
 * Contract for pager adapters that supply a page count and an icon resource id for each page
 * index.
 */
package com.cn.garreren.myview;

public interface IconPagerAdapter {

    int getCount();
    public int getIconResId(int index);

}
