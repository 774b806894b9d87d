package com.pelsanex.pay.mobile.iapppaysecservice.charge2;

import com.pelsanex.pay.mobile.iapppaysecservice.ui.DialogAction;

/**
 * Confirm handler for the busy dialog. It marks the payment as failed on the controller.
 */
final class ShowDialogAction extends DialogAction {
    final ResponseCallback owner;

    ShowDialogAction(ResponseCallback responseCallback) {
        owner = responseCallback;
    }

    @Override
    public final void onClick() {
        owner.request.onPayFail();
    }
}
