/*
 * Acts only on message 2, PayExecutor's result: it dismisses the demo's progress dialog and shows
 * the answer text, which reads "null" when the message carries no object.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payplugin.alipay;

import android.os.Handler;
import android.os.Message;

import com.pelsanex.pay.mobile.iapppaysecservice.utils.ResIdUtils;

/**
 * Receives the Alipay plugin's answer for the demo: closes the progress dialog and shows the answer.
 */
final class MsgHandler extends Handler {
    private final AlixDemo demo;

    MsgHandler(AlixDemo demo) {
        this.demo = demo;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == PayExecutor.MSG_PAY_RESULT) {
            demo.dismissProgressDialog();
            DialogUtil.showAlert(demo, "提示", String.valueOf(msg.obj), ResIdUtils.getDrawableId("pay_title_icon"));
        }
    }
}
