/*
 * Adapts QuickPayTask for QuickPayAction, passing 0 as its last argument; the empty onComplete
 * means completion starts no further step here.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.flow;

import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.quickpay.QuickPayTask;

final class QuickPayStep extends QuickPayTask {
    final QuickPayAction owner;

    QuickPayStep(QuickPayAction owner, PayController controller, String title, String payData, String orderId, int totalFee) {
        super(controller, title, payData, orderId, totalFee, 0);
        this.owner = owner;
    }

    @Override
    public final void onComplete() {
        // do nothing
    }
}
