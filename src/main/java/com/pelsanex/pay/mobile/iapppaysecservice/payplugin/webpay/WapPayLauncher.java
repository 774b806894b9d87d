/*
 * Opens the web payment page by appending the given query string to a fixed payment endpoint. It
 * shows a PayWebDialog whose result reaches the caller's Handler through a PayResultListener that
 * carries the order id and request code.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payplugin.webpay;

import android.app.Activity;
import android.os.Handler;

public final class WapPayLauncher {

    private Activity activity;

    public WapPayLauncher(final Activity activity) {
        this.activity = activity;
    }
    
    public final void showPayDialog(final String url, final String accessToken,
            final String orderId, final int requestCode, final Handler handler) {
        // url is appended after the '?' already in the base address, so it must be a bare query
        // string.
        final String payUrl = "https://www.pelsanex.com/api/0/pay/0/wapdirect/0?" + url;

        PayWebDialog.ResultCallback resultCallback = new PayResultListener(this, orderId, requestCode, handler);

        new PayWebDialog(activity, payUrl, accessToken, resultCallback).show();
    }
}
