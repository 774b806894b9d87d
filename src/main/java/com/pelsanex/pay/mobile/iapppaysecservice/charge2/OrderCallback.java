/*
 * Handles the response to the order request sent by OrderFlow.startQuery. After the base
 * ProgressCallback handling, codes 0 and 106 pass the response to the ResultListener. Any other
 * code shows a non-cancelable message dialog, and the listener is not called.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.charge2;

import android.app.Activity;
import android.text.TextUtils;

import com.pelsanex.pay.mobile.iapppaysecservice.callback.ProgressCallback;
import com.pelsanex.pay.mobile.iapppaysecservice.flow.PayController;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.ResLoader;
import com.pelsanex.pay.mobile.iapppaysecservice.ui.MessageDialog;
import com.pelsanex.pay.mobile.response.BaseResponse;

final class OrderCallback extends ProgressCallback {
    final PayController controller;
    final ResultListener callback;
    final OrderFlow owner;

    OrderCallback(OrderFlow orderFlow, Activity activity, String str, ResultListener listener, PayController controller) {
        super(activity, str);
        owner = orderFlow;
        callback = listener;
        this.controller = controller;
    }

    @Override
    public final void onResponse(BaseResponse baseResponse) {
        super.onResponse(baseResponse);
        // Example: code 106 reaches the listener just as 0 does, while code 5 goes to the error
        // dialog.
        if (baseResponse.getRetCode() != 0 && baseResponse.getRetCode() != 106) {
            // A missing error message is replaced in the response object itself by the network
            // error string, so the dialog does not show empty text from the response.
            if (TextUtils.isEmpty(baseResponse.errorMessage)) {
                baseResponse.errorMessage = ResLoader.getInstance(controller.activity).getString("pay_network_unconnent", new Object[0]);
            }
            new MessageDialog(controller.activity).setMessage(baseResponse.errorMessage).disableCancel().setOnConfirm(new DismissAction(this)).show();
        } else {
            callback.onResult(baseResponse);
        }
    }
}
