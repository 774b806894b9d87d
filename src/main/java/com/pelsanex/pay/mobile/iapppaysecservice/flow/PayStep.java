/*
 * Adapts PayTask for PayAction, passing 0 as its last argument. onComplete is overridden with an
 * empty body, so completion starts no extra step here.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.flow;

import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.accountpay.PayTask;

final class PayStep extends PayTask {
    final PayAction owner;

    PayStep(PayAction owner, PayController controller, String title, String payData, String orderId, int totalFee) {
        super(controller, title, payData, orderId, totalFee, 0);
        this.owner = owner;
    }

    @Override
    public final void onComplete() {
        // do nothing
    }
}
