package com.pelsanex.pay.mobile.iapppaysecservice.payplugin.webpay;

import android.os.Handler;
import android.os.Message;

final class PayResultListener implements PayWebDialog.ResultCallback {
    final String data;
    final int requestCode;
    final Handler handler;
    final WapPayLauncher launcher;

    PayResultListener(WapPayLauncher launcher, String data, int requestCode, Handler handler) {
        this.launcher = launcher;
        this.data = data;
        this.requestCode = requestCode;
        this.handler = handler;
    }

    @Override
    public final void onResult(int result) {
        Message msg = new Message();
        msg.obj = data;
        msg.arg1 = requestCode;
        msg.arg2 = result;
        msg.what = 1;
        handler.sendMessage(msg);
    }
}
