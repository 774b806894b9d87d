/*
 * Action callback that, when run, restarts the payment flow by calling startPayment on the
 * PayHandler it was built with.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payplugin.webpay;

import com.pelsanex.pay.mobile.iapppaysecservice.flow.ActionCallback;

final class PayCloseListener implements ActionCallback {
    final PayHandler payment;

    PayCloseListener(PayHandler payment) {
        this.payment = payment;
    }

    @Override
    public final void run() {
        payment.startPayment();
    }
}
