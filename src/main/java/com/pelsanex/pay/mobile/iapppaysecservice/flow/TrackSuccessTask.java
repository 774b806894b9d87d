package com.pelsanex.pay.mobile.iapppaysecservice.flow;

import com.pelsanex.pay.mobile.iapppaysecservice.ui.UiAction;
import com.pelsanex.telemetry.Tracker;

/**
 * UI action that tracks event 1402 and then continues the pay.
 */
final class TrackSuccessTask extends UiAction
{
    final PayController account;

    TrackSuccessTask(PayController ac)
    {
        this.account = ac;
    }

    @Override
    public final void run()
    {
        Tracker.getInstance(account.activity).track(1402);
        account.payByBalance();
    }
}
