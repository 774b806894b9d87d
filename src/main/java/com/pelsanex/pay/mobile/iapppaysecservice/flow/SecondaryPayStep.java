/*
 * PayHandler subclass that passes 2 as its third argument, where PrimaryPayStep passes 1, and
 * false as its fifth. startPayment is overridden with an empty body, and SecondaryPayAction starts
 * the step with submitOrder.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.flow;

import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayOrder;
import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.webpay.PayHandler;

final class SecondaryPayStep extends PayHandler {
    final SecondaryPayAction owner;

    SecondaryPayStep(SecondaryPayAction owner, PayController controller, String accessToken, AlipayOrder alipayOrder, int totalFee, String payData, String orderId) {
        super(controller, accessToken, 2, alipayOrder, false, totalFee, payData, orderId);
        this.owner = owner;
    }

    @Override
    public final void startPayment() {
    }
}
