/*
 * Builds an AlipayOrder from the pricing result and submits it through SecondaryPayStep. That step
 * is a PayHandler in mode 2 and carries the application's access token. Shared ChargeUi statics
 * are set before submission so that later charge handling sees a non-web payment of this amount.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.flow;

import com.pelsanex.plat.MyApplication;
import com.pelsanex.pay.mobile.iapppaysecservice.charge2.ChargeUi;
import com.pelsanex.pay.mobile.iapppaysecservice.payview.BasePayView;
import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayOrder;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;

final class SecondaryPayAction implements ActionCallback {
    final BasePayView payView;
    final PayController controller;

    SecondaryPayAction(BasePayView payView, PayController controller) {
        this.payView = payView;
        this.controller = controller;
    }

    @Override
    public final void run() {
        AlipayOrder alipayOrder = new AlipayOrder();
        alipayOrder.subject = payView.controller.balance.productName;
        alipayOrder.body = payView.controller.balance.getProductDesc();
        // The amount is the raw integer fee, so 1250 stays "1250".
        alipayOrder.totalAmount = String.valueOf(payView.controller.totalFee);
        // payData and the record id are joined with no separator: "p" and "r1" give "pr1".
        alipayOrder.extraData = controller.balance.getPayData() + controller.payRecord.getRecordId();
        Logger.info("ext " + alipayOrder.extraData);
        ChargeUi.useWebPay = false;
        ChargeUi.lastAmount = payView.controller.totalFee;
        // The access token is read from MyApplication at submit time.
        new SecondaryPayStep(this, controller, MyApplication.getInstance().mAccessToken, alipayOrder, payView.controller.totalFee, controller.balance.getPayData(), controller.payRecord.getRecordId()).submitOrder();
    }
}
