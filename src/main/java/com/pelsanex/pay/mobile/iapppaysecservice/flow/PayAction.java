/*
 * Account-balance pay action. A user not yet in the paying state is sent to login. Otherwise a
 * PayStep submits the order with the product title, payData, record id and total fee.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.flow;

import android.widget.Toast;

import com.pelsanex.pay.mobile.iapppaysecservice.payview.BasePayView;

final class PayAction implements ActionCallback {
    final PayController controller;
    final BasePayView payView;

    PayAction(PayController controller, BasePayView payView) {
        this.controller = controller;
        this.payView = payView;
    }

    @Override
    public final void run() {
        // ReauthCallback sets isPaying to true for an active account and to false otherwise.
        if (!controller.isPaying) {
            Toast.makeText(controller.activity, "为了您的账户安全,请先登录", Toast.LENGTH_SHORT).show();
            controller.remoteLogin();
        } else {
            // Name and description are joined by one space character, so "Gem" and "x10" give "Gem
            // x10".
            String title = controller.balance.getProductName() + ' ' + controller.balance.getProductDesc();
            new PayStep(this, controller, title, controller.balance.getPayData(), controller.payRecord.getRecordId(), payView.controller.totalFee).submitOrder();
        }
    }
}
