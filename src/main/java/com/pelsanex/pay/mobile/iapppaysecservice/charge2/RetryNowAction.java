/*
 * Positive button of both QueryCallback dialogs, the one shown after failed queries and the one
 * shown while the charge is still pending. It logs an event for the charge type, refills
 * remainingTimes from maxTimes and posts message 1 at once. With maxTimes 3, that allows up to
 * four more queries before a dialog appears again.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.charge2;

import com.pelsanex.pay.mobile.iapppaysecservice.ui.DialogAction;
import com.pelsanex.stat.StatTracker;

final class RetryNowAction extends DialogAction {
    final QueryCallback owner;

    RetryNowAction(QueryCallback queryCallback) {
        owner = queryCallback;
    }

    @Override
    public final void onClick() {
        if (owner.chargeType == 4 || owner.chargeType == 5) {
            StatTracker.getInstance(owner.owner.activity).onEvent(1510);
        } else if (owner.chargeType == 2 || owner.chargeType == 11) {
            StatTracker.getInstance(owner.owner.activity).onEvent(1604);
        } else if (owner.chargeType == 8) {
            StatTracker.getInstance(owner.owner.activity).onEvent(1704);
        }
        ChargeTask chargeTask = owner.owner;
        int i = owner.owner.maxTimes;
        chargeTask.remainingTimes = i;
        owner.owner.handler.sendEmptyMessage(1);
    }
}
