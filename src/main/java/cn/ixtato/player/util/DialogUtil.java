package cn.ixtato.player.util;

import android.app.ProgressDialog;
import android.content.Context;

/** The player library's dialogs. */
public class DialogUtil {
	private static final DialogUtil INSTANCE = new DialogUtil();

	public static DialogUtil getInstance() {
		return INSTANCE;
	}

	/** A spinner dialog with the given message, not shown yet. */
	public ProgressDialog createProgress(Context context, int msgRes) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(context.getString(msgRes));
		return dialog;
	}
}
