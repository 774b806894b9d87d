/*
 * A MessageDialog whose setMessage returns ConfirmDialog, so chained calls keep the subtype. It
 * starts with only the confirm button.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.ui;

import android.app.Activity;

/**
 * 确认对话框
 */
public class ConfirmDialog extends MessageDialog {
    public ConfirmDialog(Activity activity) {
        super(activity);
    }

    @Override
    public ConfirmDialog setMessage(String message) {
        super.setMessage(message);
        return this;
    }
}
