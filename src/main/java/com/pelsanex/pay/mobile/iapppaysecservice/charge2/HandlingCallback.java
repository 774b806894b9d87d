/*
 * Handles the server's answer to OrderFlow's final handling request. Unlike the card-pay callback,
 * the base ProgressCallback handling always runs first, whatever the code. Code 0 goes to the
 * ResultListener. Code -99 shows a fixed busy message whose confirm fails the payment through
 * PayFailAction. Any other code is recorded as statistics event 1104 and shown in a dialog with a
 * no-op confirm.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.charge2;

import android.app.Activity;
import android.text.TextUtils;

import com.pelsanex.pay.mobile.iapppaysecservice.callback.ProgressCallback;
import com.pelsanex.pay.mobile.iapppaysecservice.flow.PayController;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.ResLoader;
import com.pelsanex.pay.mobile.iapppaysecservice.ui.MessageDialog;
import com.pelsanex.pay.mobile.response.BaseResponse;
import com.pelsanex.stat.StatTracker;

/**
 * Progress callback for the final handling request.
 */
final class HandlingCallback extends ProgressCallback {
    final PayController controller;
    final ResultListener callback;
    final OrderFlow owner;

    HandlingCallback(OrderFlow orderFlow, Activity activity, String str, ResultListener listener, PayController controller) {
        super(activity, str);
        owner = orderFlow;
        callback = listener;
        this.controller = controller;
    }

    @Override
    public final void onResponse(BaseResponse baseResponse) {
        // Runs before the code check, so the base handling also happens on the -99 and error
        // branches.
        super.onResponse(baseResponse);
        if (baseResponse.getRetCode() == 0) {
            callback.onResult(baseResponse);
        } else if (baseResponse.getRetCode() == -99) {
            new MessageDialog(controller.activity).setMessage("系统忙,请稍后再试!").disableCancel().setOnConfirm(new PayFailAction(this)).show();
        } else {
            if (TextUtils.isEmpty(baseResponse.errorMessage)) {
                // The fallback is written into the response itself, and the dialog below shows it
                // from there.
                baseResponse.errorMessage = ResLoader.getInstance(controller.activity).getString("pay_network_unconnent", new Object[0]);
            }
            // Records the failing code with a "7#" prefix, so code -3 is sent as "7#-3".
            StatTracker.getInstance(controller.activity).onEvent(1104, "7#" + baseResponse.getRetCode());
            // Confirming this dialog triggers no follow-up action.
            new MessageDialog(controller.activity).setMessage(baseResponse.errorMessage).disableCancel().setOnConfirm(new NoopAction(this)).show();
        }
    }
}
