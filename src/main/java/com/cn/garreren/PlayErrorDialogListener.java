package com.cn.garreren;

/** The play error dialog's button: the player screen closes. */
class PlayErrorDialogListener extends ErrorDialogListener {
	PlayErrorDialogListener(MediaPlayActivity activity) {
		super(activity);
	}
}
