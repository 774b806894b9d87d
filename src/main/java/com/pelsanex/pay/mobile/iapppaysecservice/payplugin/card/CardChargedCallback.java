/*
 * Forwards the completion of the charge query started in CardPage.onOrdered to CardPage.onCharged,
 * which ends the pay or the top-up.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payplugin.card;

import com.pelsanex.pay.mobile.iapppaysecservice.flow.ActionCallback;

final class CardChargedCallback implements ActionCallback {
    final CardPage owner;

    CardChargedCallback(CardPage page) {
        owner = page;
    }

    @Override
    public final void run() {
        owner.onCharged();
    }
}
