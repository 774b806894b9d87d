/*
 * An untitled dialog with a transparent window background, whose content is a LinearLayout built
 * by the caller. The no-title feature is requested in the constructor, so setContentLayout must
 * come afterwards.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * 无标题的提示对话框, 内容为调用方构建的布局
 */
public class TipDialog extends Dialog {
    public TipDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setContentLayout(LinearLayout layout) {
        setContentView(layout);
    }
}
