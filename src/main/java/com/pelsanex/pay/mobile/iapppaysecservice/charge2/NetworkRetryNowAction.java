/*
 * Handles the dialog choice to query again. It records a statistics event chosen by charge type,
 * restores the owner's retry count to its maximum and posts message 1 to the owner's handler.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.charge2;

import com.pelsanex.pay.mobile.iapppaysecservice.ui.DialogAction;
import com.pelsanex.stat.StatTracker;

/**
 * "Query now" choice after network-error retries run out. It logs per charge type, refills the
 * budget and queries immediately.
 */
final class NetworkRetryNowAction extends DialogAction {
    final QueryCallback owner;

    NetworkRetryNowAction(QueryCallback queryCallback) {
        owner = queryCallback;
    }

    @Override
    public final void onClick() {
        // Types 4 and 5, 2 and 11, and 8 each log their own event; any other type logs nothing but
        // still retries.
        if (owner.chargeType == 4 || owner.chargeType == 5) {
            StatTracker.getInstance(owner.owner.activity).onEvent(1512);
        } else if (owner.chargeType == 2 || owner.chargeType == 11) {
            StatTracker.getInstance(owner.owner.activity).onEvent(1606);
        } else if (owner.chargeType == 8) {
            StatTracker.getInstance(owner.owner.activity).onEvent(1706);
        }
        // The count is restored before the message is posted, so the handler sees the full budget.
        owner.owner.remainingTimes = owner.owner.maxTimes;
        owner.owner.handler.sendEmptyMessage(1);
    }
}
