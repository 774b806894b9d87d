/*
 * A MessageDialog that starts with the cancel button shown, through the package-private
 * constructor.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.ui;

import android.app.Activity;

/**
 * 通知对话框, 默认带取消按钮
 */
public class NoticeDialog extends MessageDialog {
    public NoticeDialog(Activity activity) {
        super(activity, true);
    }
}
