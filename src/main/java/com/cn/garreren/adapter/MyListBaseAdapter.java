/*
 * Abstract BaseAdapter that makes the four adapter methods abstract for list adapters and gives
 * subclasses a shared pair of row colors.
 */
package com.cn.garreren.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class MyListBaseAdapter extends BaseAdapter{

	@Override
	public abstract int getCount();
	@Override
	public abstract Object getItem(int position);
	@Override
	public abstract long getItemId(int position);

	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);
	
	/**
	 * Two opaque ARGB colors; the 0xff high byte is full alpha.
	 */
	public int[] colorRes = new int[]{0xffadcb95,0xff7fbed3};
}
