package com.pelsanex.pay.mobile.iapppaysecservice.flow;

import com.pelsanex.pay.mobile.iapppaysecservice.charge2.ChargeUi;
import com.pelsanex.pay.mobile.iapppaysecservice.payview.BasePayView;
import com.pelsanex.pay.mobile.protocol.request.PayRequest2;

final class TenPayAction implements ActionCallback {
    final BasePayView payView;
    final PayController controller;

    TenPayAction(BasePayView payView, PayController controller) {
        this.payView = payView;
        this.controller = controller;
    }

    @Override
    public final void run() {
        PayRequest2 pr = new PayRequest2();
        pr.amount = payView.controller.totalFee;
        pr.type = 9;
        pr.channelId = ChargeUi.channelId;
        pr.description = controller.balance.productName + " " + controller.balance.productDesc;
        pr.orderNo = controller.payRecord.getRecordId();
        pr.payData = controller.balance.getPayData();

        new TenPayStep(this, controller, pr).start();
    }
}
