/*
 * Negative button of the dialog QueryCallback shows when the charge is still pending after the
 * retries run out. It logs an event for the charge type and closes the polling progress without
 * posting message 1, so polling ends here.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.charge2;

import com.pelsanex.pay.mobile.iapppaysecservice.ui.DialogAction;
import com.pelsanex.stat.StatTracker;

final class WaitQueryAction extends DialogAction {
    final QueryCallback owner;

    WaitQueryAction(QueryCallback queryCallback) {
        owner = queryCallback;
    }

    @Override
    public final void onClick() {
        if (owner.chargeType == 4 || owner.chargeType == 5) {
            StatTracker.getInstance(owner.owner.activity).onEvent(1511);
        } else if (owner.chargeType == 2 || owner.chargeType == 11) {
            StatTracker.getInstance(owner.owner.activity).onEvent(1605);
        } else if (owner.chargeType == 8) {
            StatTracker.getInstance(owner.owner.activity).onEvent(1705);
        }
        owner.dismissProgress();
    }
}
