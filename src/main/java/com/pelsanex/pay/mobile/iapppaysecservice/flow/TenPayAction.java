/*
 * Fills a PlaceOrderRequest of type 9 from the fee, the channel id last stored in ChargeUi, the
 * product text, the record id and payData, then starts a TenPayStep with it.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.flow;

import com.pelsanex.pay.mobile.iapppaysecservice.charge2.ChargeUi;
import com.pelsanex.pay.mobile.iapppaysecservice.payview.BasePayView;
import com.pelsanex.pay.mobile.protocol.request.PlaceOrderRequest;

final class TenPayAction implements ActionCallback {
    final BasePayView payView;
    final PayController controller;

    TenPayAction(BasePayView payView, PayController controller) {
        this.payView = payView;
        this.controller = controller;
    }

    @Override
    public final void run() {
        PlaceOrderRequest pr = new PlaceOrderRequest();
        pr.amount = payView.controller.totalFee;
        pr.type = 9;
        // ChargeUi.channelId is shared state; TenPayStep overwrites it after a failure, so a retry
        // picks up the failed channel.
        pr.channelId = ChargeUi.channelId;
        // Description joins name and description with one space, e.g. "Gem x10".
        pr.description = controller.balance.productName + " " + controller.balance.productDesc;
        pr.orderNo = controller.payRecord.getRecordId();
        pr.payData = controller.balance.getPayData();

        new TenPayStep(this, controller, pr).start();
    }
}
