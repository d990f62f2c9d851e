/*
 * Keeps the style in textSize, textColor and chosen, and restyle repaints every segment from them,
 * so the setters may run before or after setValue. Each segment carries its index as a tag, which
 * the shared onClick reads back before restyling and telling the listener. A chosen segment shows
 * white text on red; the others use textColor on light grey.
 */
package com.cn.garreren.myview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of segment buttons, one per label, of which one is chosen (shown on a red ground).
 * Choosing a segment tells the OnSegmentBarChangedListener its index.
 */
public class SegmentBar extends LinearLayout implements View.OnClickListener {
	private static final int CHOSEN = Color.rgb(0xE5, 0x39, 0x35);
	private static final int NOT_CHOSEN = Color.rgb(0xEE, 0xEE, 0xEE);
	private int textSize = 14;
	private int textColor = Color.BLACK;
	/**
	 * -1 leaves every segment unchosen until setDefaultBarItem or a tap.
	 */
	private int chosen = -1;
	private OnSegmentBarChangedListener listener;

	public SegmentBar(Context context) {
		this(context, null);
	}

	public SegmentBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/** One segment per label, in order. */
	public void setValue(Context context, String[] labels) {
		removeAllViews();
		for (int i = 0; i < labels.length; i++) {
			TextView item = new TextView(context);
			item.setText(labels[i]);
			item.setGravity(Gravity.CENTER);
			// onClick reads this tag back; the int is boxed to an Integer, which matches the cast
			// there.
			item.setTag(i);
			item.setOnClickListener(this);
			addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		restyle();
	}

	public void setTextSize(int sp) {
		textSize = sp;
		restyle();
	}

	public void setTextColor(int color) {
		textColor = color;
		restyle();
	}

	/** Chooses the segment without telling the listener. */
	public void setDefaultBarItem(int index) {
		chosen = index;
		restyle();
	}

	public void setOnSegmentBarChangedListener(OnSegmentBarChangedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// A tap on the segment already chosen is passed on as well, because no check filters
		// repeats.
		chosen = (Integer) v.getTag();
		restyle();
		if (listener != null) {
			listener.onBarItemChanged(chosen);
		}
	}

	private void restyle() {
		for (int i = 0; i < getChildCount(); i++) {
			TextView item = (TextView) getChildAt(i);
			// The size is in sp, so it follows the system font scale: 14 gives 14sp.
			item.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			item.setTextColor(i == chosen ? Color.WHITE : textColor);
			item.setBackgroundColor(i == chosen ? CHOSEN : NOT_CHOSEN);
			item.setSelected(i == chosen);
		}
	}

	public interface OnSegmentBarChangedListener {
		void onBarItemChanged(int segmentItemIndex);
	}
}
