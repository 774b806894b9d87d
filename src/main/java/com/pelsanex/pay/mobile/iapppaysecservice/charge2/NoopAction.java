package com.pelsanex.pay.mobile.iapppaysecservice.charge2;

import com.pelsanex.pay.mobile.iapppaysecservice.ui.DialogAction;

/**
 * Confirm handler that deliberately does nothing extra.
 */
final class NoopAction extends DialogAction {
    final ResponseCallback owner;

    NoopAction(ResponseCallback responseCallback) {
        owner = responseCallback;
    }

    @Override
    public final void onClick() {

    }
}
