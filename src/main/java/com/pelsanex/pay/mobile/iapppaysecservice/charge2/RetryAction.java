/*
 * Dialog action that logs a retry event for the controller's charge type. It then moves the charge
 * screen back to its retryStep and posts message 2 to the screen's handler.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.charge2;

import com.pelsanex.pay.mobile.iapppaysecservice.ui.DialogAction;
import com.pelsanex.stat.StatTracker;

final class RetryAction extends DialogAction {
    final ChargeController owner;

    RetryAction(ChargeController controller) {
        owner = controller;
    }

    @Override
    public final void onClick() {
        if (owner.chargeType == 4 || owner.chargeType == 5) {
            StatTracker.getInstance(owner.screen.activity).onEvent(1512);
        } else if (owner.chargeType == 2 || owner.chargeType == 11) {
            StatTracker.getInstance(owner.screen.activity).onEvent(1606);
        } else if (owner.chargeType == 8) {
            StatTracker.getInstance(owner.screen.activity).onEvent(1706);
        }
        // The step is assigned before message 2 is queued, so whatever handles that message finds
        // the new step already set.
        owner.screen.currentStep = owner.screen.retryStep;
        owner.screen.handler.sendEmptyMessage(2);
    }
}
