/*
 * Negative button of the dialog QueryCallback shows when failed queries have used up their
 * retries. It logs an event for the charge type and closes the progress that stayed open during
 * polling. It posts no message, so no further query is sent.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.charge2;

import com.pelsanex.pay.mobile.iapppaysecservice.ui.DialogAction;
import com.pelsanex.stat.StatTracker;

final class StopAction extends DialogAction {
    final QueryCallback owner;

    StopAction(QueryCallback queryCallback) {
        owner = queryCallback;
    }

    @Override
    public final void onClick() {
        if (owner.chargeType == 4 || owner.chargeType == 5) {
            StatTracker.getInstance(owner.owner.activity).onEvent(1513);
        } else if (owner.chargeType == 2 || owner.chargeType == 11) {
            StatTracker.getInstance(owner.owner.activity).onEvent(1607);
        } else if (owner.chargeType == 8) {
            StatTracker.getInstance(owner.owner.activity).onEvent(1707);
        }
        owner.dismissProgress();
    }
}
