/*
 * Confirm action for OrderCallback's error dialog. Its onClick runs no code, so confirming
 * triggers nothing beyond what the dialog does itself.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.charge2;

import com.pelsanex.pay.mobile.iapppaysecservice.ui.DialogAction;

final class DismissAction extends DialogAction {
    final OrderCallback owner;

    DismissAction(OrderCallback orderCallback) {
        owner = orderCallback;
    }

    @Override
    public final void onClick() {

    }
}
