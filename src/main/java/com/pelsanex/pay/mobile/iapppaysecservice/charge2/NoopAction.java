/*
 * Dialog action held by a HandlingCallback; clicking it runs no code of its own.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.charge2;

import com.pelsanex.pay.mobile.iapppaysecservice.ui.DialogAction;

final class NoopAction extends DialogAction {
    final HandlingCallback owner;

    NoopAction(HandlingCallback handlingCallback) {
        owner = handlingCallback;
    }

    @Override
    public final void onClick() {

    }
}
