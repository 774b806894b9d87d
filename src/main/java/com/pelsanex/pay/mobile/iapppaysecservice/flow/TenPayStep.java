/*
 * On failure, an empty channel name or an empty message calls finishSuccess on the controller.
 * Otherwise it logs the failure and stores channelName in ChargeUi.channelId, which TenPayAction
 * reads for the next order.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.flow;

import android.text.TextUtils;

import com.pelsanex.pay.mobile.iapppaysecservice.charge2.ChargeUi;
import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.tenpay.TenPayTask;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;
import com.pelsanex.pay.mobile.protocol.request.PlaceOrderRequest;

final class TenPayStep extends TenPayTask {
    final TenPayAction owner;

    TenPayStep(TenPayAction owner, PayController controller, PlaceOrderRequest request) {
        super(controller, request);
        this.owner = owner;
    }

    @Override
    public final void onFailure(String channelName, String errorMsg) {
        if(TextUtils.isEmpty(channelName) || TextUtils.isEmpty(errorMsg)) {
            owner.controller.finishSuccess();
        } else {
            Logger.info("tenPay pay fail");
            ChargeUi.channelId = channelName;
        }
    }
}
