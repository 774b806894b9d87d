/*
 * Dialog button handler that tracks event 1401. When a pay view is showing, it asks the controller
 * for the charge list and then opens the charge page through ShowChargePageAction.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.flow;

import com.pelsanex.pay.mobile.iapppaysecservice.ui.DialogAction;
import com.pelsanex.telemetry.Tracker;

final class OpenChargePageAction extends DialogAction {
    final PayController controller;

    OpenChargePageAction(PayController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick() {
        Tracker.getInstance(controller.activity).track(1401);
        // Without a pay view there is no page stack to push onto, so only the tracking call runs.
        if(controller.payView != null) {
            // 余额不足时去充值: 充值成功后回到余额支付确认
            controller.returnToBalancePay = true;
            controller.queryCharge(new ShowChargePageAction(this));
        }
    }
}
