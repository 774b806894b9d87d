/*
 * Dialog action that reports statCode to StatTracker under an event id chosen by the controller's
 * chargeType (4 or 5, 2 or 11, 8; other types report nothing). It may finish the charge screen and
 * then records the controller's state in ChargeScreen.savedState.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.charge2;

import com.pelsanex.pay.mobile.iapppaysecservice.ui.DialogAction;
import com.pelsanex.stat.StatTracker;

final class CodeStatAction extends DialogAction {
    final ChargeController owner;
    final int statCode;
    final int mode;

    CodeStatAction(ChargeController controller, int code, int mode) {
        owner = controller;
        statCode = code;
        this.mode = mode;
    }

    @Override
    public final void onClick() {
        if (owner.chargeType == 4 || owner.chargeType == 5) {
            StatTracker.getInstance(owner.screen.activity).onEvent(1514, statCode + "");
        } else if (owner.chargeType == 2 || owner.chargeType == 11) {
            StatTracker.getInstance(owner.screen.activity).onEvent(1608, statCode + "");
        } else if (owner.chargeType == 8) {
            StatTracker.getInstance(owner.screen.activity).onEvent(1708, statCode + "");
        }
        // Only mode 2 finishes the charge, but savedState is written for every mode.
        if (mode == 2) {
            owner.screen.finishCharge();
        }
        ChargeScreen.savedState = owner.state;
    }
}
