package cn.ixtato.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.ixtato.player.R;

/**
 * The control bar over MediaPlayFragment's video: play/pause, the play time and duration, share
 * and fullscreen; in landscape also back and cast (the screens wire those two themselves).
 */
public class MediaController extends FrameLayout {
	private final View mControllerView;

	public MediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
		mControllerView = LayoutInflater.from(context).inflate(R.layout.media_controller, this, false);
		addView(mControllerView);
	}

	public View getControllerView() {
		return mControllerView;
	}

	/** Shows the buttons that belong to fullscreen only. */
	public void setLandscape(boolean landscape) {
		int visibility = landscape ? View.VISIBLE : View.GONE;
		mControllerView.findViewById(R.id.ibtn_finish).setVisibility(visibility);
		mControllerView.findViewById(R.id.player_button_dlan).setVisibility(visibility);
	}
}
