/*
 * UI action that, when run, records tracking event 1402 and then starts payByBalance on the
 * controller, in that order.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.flow;

import com.pelsanex.pay.mobile.iapppaysecservice.ui.UiAction;
import com.pelsanex.telemetry.Tracker;

final class TrackSuccessTask extends UiAction
{
    final PayController controller;

    TrackSuccessTask(PayController controller)
    {
        this.controller = controller;
    }

    @Override
    public final void run()
    {
        Tracker.getInstance(controller.activity).track(1402);
        controller.payByBalance();
    }
}
