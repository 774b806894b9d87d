/*
 * Handles the server's answer to an order request made by OrderFlow, shown with ProgressCallback's
 * progress handling. A zero return code passes the response to the ResultListener, for example an
 * SmsChargePage that then sends its SMS. Any other code shows an error dialog. Its confirm runs
 * RetryRefreshAction, which receives this callback and, through it, the owner flow, the listener
 * and the controller.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.charge2;

import android.app.Activity;
import android.text.TextUtils;

import com.pelsanex.pay.mobile.iapppaysecservice.callback.ProgressCallback;
import com.pelsanex.pay.mobile.iapppaysecservice.flow.PayController;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.ResLoader;
import com.pelsanex.pay.mobile.iapppaysecservice.ui.MessageDialog;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;
import com.pelsanex.pay.mobile.response.BaseResponse;

/**
 * Progress callback for card payment. Success is code 0 only.
 */
final class CardPayCallback extends ProgressCallback {
    final PayController controller;
    final ResultListener callback;
    final OrderFlow owner;

    CardPayCallback(OrderFlow orderFlow, Activity activity, String str, ResultListener listener, PayController controller) {
        super(activity, str);
        owner = orderFlow;
        callback = listener;
        this.controller = controller;
    }

    @Override
    public final void onResponse(BaseResponse baseResponse) {
        // Both log lines call methods on the response, so a null response fails here before any
        // branch is taken.
        Logger.debug("order  response = " + baseResponse.toString());
        Logger.debug("order  response.getRetCode() = " + baseResponse.getRetCode());
        // On success the base handling and the listener both run. On failure neither runs, so the
        // flow stops at the error dialog.
        if (baseResponse.getRetCode() == 0) {
            super.onResponse(baseResponse);
            callback.onResult(baseResponse);
            return;
        }
        // Falls back to the generic network-error text when the server sends no message.
        if (TextUtils.isEmpty(baseResponse.errorMessage)) {
            // The fallback text is written back into the response object itself, so any later
            // reader of errorMessage sees it too.
            baseResponse.errorMessage = ResLoader.getInstance(controller.activity).getString("pay_network_unconnent", new Object[0]);
        }
        new MessageDialog(controller.activity).setMessage(baseResponse.errorMessage).disableCancel().setOnConfirm(new RetryRefreshAction(this)).show();
    }
}
