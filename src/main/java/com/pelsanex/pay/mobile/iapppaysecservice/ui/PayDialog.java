/*
 * An untitled dialog with a fully transparent window background. The no-title feature is requested
 * in the constructor, before any content is set.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * 无标题, 透明底的支付对话框
 */
public class PayDialog extends Dialog {
    public PayDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }
}
