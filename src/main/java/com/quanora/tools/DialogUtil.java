/*
 * Shows and hides a progress dialog that has a message and a dismiss callback.
 */
package com.quanora.tools;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 进度对话框
 */
public class DialogUtil {
    /**
     * Shows the dialog at once and returns it, so the caller can pass it to dismiss later.
     */
    public static ProgressDialog showProgress(Context context, String msg, DialogInterface.OnDismissListener onDismiss) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setOnDismissListener(onDismiss);
        dialog.show();
        return dialog;
    }

    public static void dismiss(ProgressDialog dialog) {
        // A null dialog or one already hidden is ignored, so dismiss can be called more than once.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
