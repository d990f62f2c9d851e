/*
 * Keeps at most one progress dialog in a static field: each show first dismisses and forgets the
 * previous one, so a second call replaces the earlier dialog instead of stacking on it;
 * showLoading(context) shows no message and can be cancelled.
 */
package com.cn.utlis;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One loading dialog at a time, for whichever screen asked last.
 */
public class LoadingDialog {
    private static ProgressDialog mDialog;

    public static void showLoading(Context context) {
        showLoading(context, null, true);
    }

    public static void showLoading(Context context, String msg, boolean cancelable) {
        disDialog();
        mDialog = new ProgressDialog(context);
        mDialog.setMessage(msg);
        mDialog.setCancelable(cancelable);
        mDialog.show();
    }

    public static void disDialog() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = null;
        }
    }
}
