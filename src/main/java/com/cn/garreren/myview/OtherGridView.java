package com.cn.garreren.myview;

import android.content.Context;
import android.util.AttributeSet;

import com.cn.garreren.view.MyGridView;

/**
 * The channel picker's grid of other channels: a grid as tall as all its rows.
 */
public class OtherGridView extends MyGridView {

	public OtherGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
