/*
 * UI action that ends the pay flow through finishPay with code 1003.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.flow;

import com.pelsanex.pay.mobile.iapppaysecservice.ui.UiAction;
import com.pelsanex.telemetry.Tracker;

/**
 * Tracks the value "98#0" under 1104 and then exits with code 1003.
 */
final class ExitConfirmTask extends UiAction
{
    final PayController controller;

    ExitConfirmTask(PayController controller)
    {
        this.controller = controller;
    }

    @Override
    public final void run()
    {
        // The tracking call comes first, so the event is recorded before finishPay ends the flow.
        Tracker.getInstance(controller.activity).trackValue(1104, "98"+"#0");
        controller.finishPay(1003);
    }
}
