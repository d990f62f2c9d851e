package com.cn.garreren.myview;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The channel picker of the oldest player screens, which lays itself over the player: its
 * callback holds the player while it shows and brings the picture back when it hides. The
 * screens make one but show it nowhere.
 */
public class ChannelSelectorView extends FrameLayout {

	public interface Callback {
		void onSelectorShown();

		void onSelectorHidden();
	}

	private Callback callback;

	public ChannelSelectorView(Context context) {
		super(context);
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void setChannelSelectListener(Callback listener) {
		setCallback(listener);
	}

	public void release() {
		callback = null;
		removeAllViews();
	}
}
