/*
 * Dialog action that logs an event for the controller's charge type, calls refresh, and then
 * copies the controller's state into ChargeScreen.savedState.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.charge2;

import com.pelsanex.pay.mobile.iapppaysecservice.ui.DialogAction;
import com.pelsanex.stat.StatTracker;

final class StatAction extends DialogAction {
    final ChargeController owner;

    StatAction(ChargeController controller) {
        owner = controller;
    }

    @Override
    public final void onClick() {
        if (owner.chargeType == 4 || owner.chargeType == 5) {
            StatTracker.getInstance(owner.screen.activity).onEvent(1513);
        } else if (owner.chargeType == 2 || owner.chargeType == 11) {
            StatTracker.getInstance(owner.screen.activity).onEvent(1607);
        } else if (owner.chargeType == 8) {
            StatTracker.getInstance(owner.screen.activity).onEvent(1707);
        }
        owner.refresh();
        // Assigned after refresh, so savedState holds owner.state as that call leaves it.
        ChargeScreen.savedState = owner.state;
    }
}
