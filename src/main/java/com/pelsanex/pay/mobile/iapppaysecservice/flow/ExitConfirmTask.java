package com.pelsanex.pay.mobile.iapppaysecservice.flow;

import com.pelsanex.pay.mobile.iapppaysecservice.ui.UiAction;
import com.pelsanex.telemetry.Tracker;

/**
 * Tracks the value "98#0" under 1104 and then exits with code 1003.
 */
final class ExitConfirmTask extends UiAction
{
    final PayController account;

    ExitConfirmTask(PayController ac)
    {
        this.account = ac;
    }

    @Override
    public final void run()
    {
        Tracker.getInstance(account.activity).trackValue(1104, "98"+"#0");
        account.finishPay(1003);
    }
}
