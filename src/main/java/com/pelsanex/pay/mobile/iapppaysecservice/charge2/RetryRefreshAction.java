package com.pelsanex.pay.mobile.iapppaysecservice.charge2;

import com.pelsanex.pay.mobile.iapppaysecservice.ui.DialogAction;

/**
 * Confirm handler for CardPayCallback's error dialog. It closes the progress that the failure
 * path left open.
 */
final class RetryRefreshAction extends DialogAction {
    final CardPayCallback owner;

    RetryRefreshAction(CardPayCallback callback) {
        owner = callback;
    }

    @Override
    public final void onClick() {
        owner.dismissProgress();
    }
}
