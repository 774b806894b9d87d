/*
 * Builds an Alipay order from the current pricing result and payment record, then starts an
 * AlipayStep for it. The shared ChargeUi statics are set first, so later charge handling sees a
 * non-web payment of this amount.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.flow;

import com.pelsanex.pay.mobile.iapppaysecservice.charge2.ChargeUi;
import com.pelsanex.pay.mobile.iapppaysecservice.payview.BasePayView;
import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayOrder;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;

final class AlipayAction implements ActionCallback {
    final PayController controller;
    final BasePayView payView;

    AlipayAction(PayController controller, BasePayView payView) {
        this.controller = controller;
        this.payView = payView;
    }

    @Override
    public final void run() {
        AlipayOrder aliPayOrder = new AlipayOrder();
        aliPayOrder.subject = controller.balance.getProductName();
        aliPayOrder.body = controller.balance.getProductDesc();
        // The fee is divided by 100.0 and printed with two decimals, so totalFee 1250 becomes
        // "12.50".
        aliPayOrder.totalAmount = String.format("%2.2f", payView.controller.totalFee/100.0);
        // payData and the record id are joined with no separator: payData "p" and id "r1" give
        // "pr1".
        aliPayOrder.extraData = controller.balance.getPayData() + controller.payRecord.getRecordId();
        Logger.info("ext " + aliPayOrder.extraData);
        ChargeUi.useWebPay = false;
        ChargeUi.lastAmount = payView.controller.totalFee;
        new AlipayStep(this, controller, aliPayOrder, payView.controller.totalFee, controller.balance.getPayData(), controller.payRecord.getRecordId()).start();
    }
}
