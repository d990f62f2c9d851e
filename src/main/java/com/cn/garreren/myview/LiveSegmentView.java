/*
 * setValue builds one equal-width TextView per label, and selected keeps the chosen index. select
 * repaints every label, giving the chosen one an amber ground and the selected state. Each label
 * has its own click listener, which skips the listener call when that label is already chosen,
 * while setDefaultBarItem chooses without any call. setTextSize and setTextColor change only
 * labels that already exist, so they must follow setValue.
 */
package com.cn.garreren.myview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of labels of which one is chosen (the live player's days); choosing another tells the
 * listener its index.
 */
public class LiveSegmentView extends LinearLayout {
	private TextView[] items = new TextView[0];
	/**
	 * -1 means no label is chosen; select(-1) clears every highlight.
	 */
	private int selected = -1;
	private OnSegmentBarChangedListener listener;

	public interface OnSegmentBarChangedListener {
		void onBarItemChanged(int segmentItemIndex);
	}

	public LiveSegmentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setValue(Context context, String[] labels) {
		removeAllViews();
		items = new TextView[labels.length];
		for (int i = 0; i < labels.length; i++) {
			// Copied to a final local so that each click listener keeps its own index.
			final int index = i;
			items[i] = new TextView(context);
			items[i].setText(labels[i]);
			items[i].setGravity(Gravity.CENTER);
			items[i].setPadding(0, 12, 0, 12);
			items[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (index != selected) {
						select(index);
						if (listener != null) {
							listener.onBarItemChanged(index);
						}
					}
				}
			});
			// Width 0 with weight 1 splits the row evenly; with four labels, each takes a quarter.
			addView(items[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		// Reapplies the earlier choice to the new labels; an index past the new count highlights
		// none.
		select(selected);
	}

	public void setTextSize(int size) {
		for (TextView item : items) {
			item.setTextSize(size);
		}
	}

	public void setTextColor(int color) {
		for (TextView item : items) {
			item.setTextColor(color);
		}
	}

	/** Chooses the label without telling the listener. */
	public void setDefaultBarItem(int index) {
		select(index);
	}

	public void setOnSegmentBarChangedListener(OnSegmentBarChangedListener listener) {
		this.listener = listener;
	}

	private void select(int index) {
		selected = index;
		for (int i = 0; i < items.length; i++) {
			items[i].setSelected(i == index);
			items[i].setBackgroundColor(i == index ? Color.parseColor("#FFC107") : Color.TRANSPARENT);
		}
	}
}
