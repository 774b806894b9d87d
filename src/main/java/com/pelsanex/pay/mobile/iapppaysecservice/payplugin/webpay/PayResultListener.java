/*
 * Turns a web payment dialog result into a Handler message, so the result is processed on the
 * handler's thread together with the order it belongs to.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payplugin.webpay;

import android.os.Handler;
import android.os.Message;

final class PayResultListener implements PayWebDialog.ResultCallback {
    final String orderId;
    final int requestCode;
    final Handler handler;
    final WapPayLauncher launcher;

    PayResultListener(WapPayLauncher launcher, String orderId, int requestCode, Handler handler) {
        this.launcher = launcher;
        this.orderId = orderId;
        this.requestCode = requestCode;
        this.handler = handler;
    }

    @Override
    public final void onResult(int result) {
        // The receiver relies on this message layout: what is always 1, obj is the order id, arg1
        // is the request code and arg2 is the dialog's result code.
        Message msg = new Message();
        msg.obj = orderId;
        msg.arg1 = requestCode;
        msg.arg2 = result;
        msg.what = 1;
        handler.sendMessage(msg);
    }
}
