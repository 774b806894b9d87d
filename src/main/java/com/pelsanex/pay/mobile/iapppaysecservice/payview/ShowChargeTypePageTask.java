/*
 * Posts an empty message with what = 1 to the owner's handler and does nothing else, so the page
 * change runs later on the handler's looper, not inside run.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payview;

import com.pelsanex.pay.mobile.iapppaysecservice.flow.ActionCallback;

/**
 * Runs once the charge list is loaded: the page's handler then opens the charge type page.
 */
final class ShowChargeTypePageTask implements ActionCallback {
    final PayMainView owner;

    ShowChargeTypePageTask(PayMainView view) {
        this.owner = view;
    }

    @Override
    public final void run() {
        owner.handler.sendEmptyMessage(1);
    }
}
