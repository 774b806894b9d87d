/*
 * OK handler for the pricing-failure dialog. It calls onPayFail only when the owning
 * PricingCallback was built with finishOnFail true; otherwise closing the dialog does nothing more
 * here.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.flow;

import com.pelsanex.pay.mobile.iapppaysecservice.ui.DialogAction;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;

final class PricingFailAction extends DialogAction {
    final PricingCallback owner;

    PricingFailAction(PricingCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        if (owner.finishOnFail) {
            Logger.debug("PayActivity", "remotePricing()", "pricing fail");
            owner.controller.onPayFail();
        }
    }
}
