/*
 * UI action that, when run, only records tracking event 1403 for the controller's activity and
 * changes no pay state.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.flow;

import com.pelsanex.pay.mobile.iapppaysecservice.ui.UiAction;
import com.pelsanex.telemetry.Tracker;

final class TrackFailTask extends UiAction
{
    final PayController controller;

    TrackFailTask(PayController controller)
    {
        this.controller = controller;
    }

    @Override
    public final void run()
    {
        Tracker.getInstance(controller.activity).track(1403);
    }
}
