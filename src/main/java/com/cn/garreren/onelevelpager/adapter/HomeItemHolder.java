/*
 * Plain holder for the views of a home list item, with no behavior.
 */
package com.cn.garreren.onelevelpager.adapter;

import android.view.View;

import com.cn.zalrefen.AlbTextView;

public class HomeItemHolder  {

    public View convertView;
    public AlbTextView mLabel;
    public View mMore;
    public View mItemView;

}
