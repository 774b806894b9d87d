/*
 * Shows a plain alert with one confirm button, whose null listener just closes it. Also shows a
 * progress dialog that is not indeterminate and can be cancelled, and returns it so the caller can
 * dismiss it.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payplugin.alipay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;

/**
 * The alert and progress dialogs of the Alipay demo.
 */
public final class DialogUtil {
    public static void showAlert(Activity activity, String title, String message, int iconResId) {
        new AlertDialog.Builder(activity).setIcon(iconResId).setTitle(title).setMessage(message)
                .setPositiveButton("确定", null).show();
    }

    public static ProgressDialog showProgress(Activity activity, String message) {
        return ProgressDialog.show(activity, null, message, false, true);
    }
}
