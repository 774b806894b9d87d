/*
 * Builds the product title and submits a QuickPayStep with payData, record id and total fee.
 * Unlike PayAction, it does not check isPaying first.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.flow;

import com.pelsanex.pay.mobile.iapppaysecservice.payview.BasePayView;

final class QuickPayAction implements ActionCallback {
    final PayController controller;
    final BasePayView payView;

    QuickPayAction(PayController controller, BasePayView payView) {
        this.controller = controller;
        this.payView = payView;
    }

    @Override
    public final void run() {
        // Title example: "Gem" and "x10" give "Gem x10".
        String title = controller.balance.getProductName() + ' ' + controller.balance.getProductDesc();
        new QuickPayStep(this, controller, title, controller.balance.getPayData(), controller.payRecord.getRecordId(), payView.controller.totalFee).submitOrder();
    }
}
