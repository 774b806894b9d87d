/*
 * Dialog action whose click calls refresh on its ChargeController and does nothing else; it logs
 * no statistics event.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.charge2;

import com.pelsanex.pay.mobile.iapppaysecservice.ui.DialogAction;

final class RefreshAction extends DialogAction {
    final ChargeController owner;

    RefreshAction(ChargeController controller) {
        owner = controller;
    }

    @Override
    public final void onClick() {
        owner.refresh();
    }
}
