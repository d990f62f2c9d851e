package com.cn.garreren.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.cn.garreren.adapter.DragAdapter;
import com.cn.garreren.view.MyGridView;

/**
 * The channel picker's grid of owned channels, as tall as all its rows. While long presses are
 * answered (edit mode), a long press picks a channel up and dragging it over another channel
 * moves it there.
 */
public class DragGrid extends MyGridView {
	private boolean isResponeLongItemClick;
	private int dragPosition = INVALID_POSITION;

	public DragGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if (!isResponeLongItemClick) {
					return false;
				}
				dragPosition = position;
				return true;
			}
		});
	}

	public void setIsResponeLongItemClick(boolean isResponeLongItemClick) {
		this.isResponeLongItemClick = isResponeLongItemClick;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragPosition == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (position != INVALID_POSITION && position != dragPosition) {
				((DragAdapter) getAdapter()).exchange(dragPosition, position);
				dragPosition = position;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragPosition = INVALID_POSITION;
			break;
		}
		return true;
	}
}
