/*
 * A MessageDialog under another name; it starts with only the confirm button.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.ui;

import android.app.Activity;

/**
 * 客户端更新对话框
 */
public class UpdateDialog extends MessageDialog {
    public UpdateDialog(Activity activity) {
        super(activity);
    }
}
