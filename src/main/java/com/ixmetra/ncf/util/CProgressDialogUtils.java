/*
 * Keeps at most one modal loading dialog across the whole app in a static field. Showing a new one
 * first closes the old one.
 */
package com.ixmetra.ncf.util;

import android.app.Activity;

import com.ixmetra.ncf.dialog.ProgressDialog;

/**
 * 检查更新时的等待框
 */
public class CProgressDialogUtils {
    /**
     * Static, so the dialog can be closed from a different call site than the one that opened it,
     * as long as it has an Activity.
     */
    private static ProgressDialog sDialog;

    public static void showProgressDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Closing the previous dialog first means a second show never leaves an older dialog open
        // with no reference to it.
        cancelProgressDialog(activity);
        sDialog = new ProgressDialog(activity, "加载中...");
        sDialog.setCancelable(false);
        sDialog.show();
    }

    public static void cancelProgressDialog(Activity activity) {
        // Dismiss is skipped when the dialog is not showing or the activity is null or destroyed.
        // The reference is cleared in every case.
        if (sDialog != null && sDialog.isShowing() && activity != null && !activity.isDestroyed()) {
            sDialog.dismiss();
        }
        sDialog = null;
    }
}
