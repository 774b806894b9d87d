/*
 * Confirm action for the charge timeout dialog. Polling has already stopped when that dialog
 * appears, so the click only logs event 1509 for the task's activity.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.charge2;

import com.pelsanex.pay.mobile.iapppaysecservice.ui.DialogAction;
import com.pelsanex.stat.StatTracker;

final class OutTimeAction extends DialogAction {
    final QueryCallback owner;

    OutTimeAction(QueryCallback queryCallback) {
        owner = queryCallback;
    }

    @Override
    public final void onClick() {
        StatTracker.getInstance(owner.owner.activity).onEvent(1509);
    }
}
