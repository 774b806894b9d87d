/*
 * Receives the charge-list reply and stores it on the controller, then runs the follow-up action,
 * such as ShowChargePageAction. On a nonzero code it only shows a retry toast.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.flow;

import android.app.Activity;
import android.widget.Toast;

import com.pelsanex.pay.mobile.iapppaysecservice.net.ResponseCallback;
import com.pelsanex.pay.mobile.response.BaseResponse;
import com.pelsanex.pay.mobile.protocol.response.ChargeListResponse;

final class ChargeListCallback extends ResponseCallback {

    final PayController controller;
    final ActionCallback callback;

    ChargeListCallback(PayController controller, Activity ctx, String loadingMsg, ActionCallback callback) {
        super(ctx, loadingMsg);
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public final void onResponse(BaseResponse result) {
        // super.onResponse runs before the result is inspected; result must be non-null, since
        // getCode is called on it without a check.
        super.onResponse(result);
        if (result.getCode() == 0) {
            controller.chargeListResponse = (ChargeListResponse) result;
            // callback may be null when the caller only wants the list cached.
            if(callback != null) callback.run();
        } else {
            Toast.makeText(controller.activity, "获取充值列表失败，请重试!", Toast.LENGTH_SHORT).show();
        }
    }
}
