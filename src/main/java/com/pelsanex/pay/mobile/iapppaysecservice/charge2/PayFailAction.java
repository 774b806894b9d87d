/*
 * Confirm action for HandlingCallback's -99 busy dialog; it reaches the PayController through that
 * callback and reports the payment as failed.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.charge2;

import com.pelsanex.pay.mobile.iapppaysecservice.ui.DialogAction;

/**
 * Confirm handler for the busy dialog. It marks the payment as failed on the controller.
 */
final class PayFailAction extends DialogAction {
    final HandlingCallback owner;

    PayFailAction(HandlingCallback handlingCallback) {
        owner = handlingCallback;
    }

    @Override
    public final void onClick() {
        owner.controller.onPayFail();
    }
}
