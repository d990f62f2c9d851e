/*
 * Dismisses the dialog it was given when clicked, and does nothing else.
 */
package com.cn.garreren;

import android.app.Dialog;
import android.view.View;

/** The update dialog's cancel. */
class CancelClickListener implements View.OnClickListener {
	private final Dialog dialog;

	CancelClickListener(UMainTabActivity activity, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
