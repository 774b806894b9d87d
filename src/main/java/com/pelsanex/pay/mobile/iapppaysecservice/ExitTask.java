/*
 * Dialog action that, when run, reports a payment failure through the session parameters of the
 * StartTask that owns the InitCallback.
 */
package com.pelsanex.pay.mobile.iapppaysecservice;

import com.pelsanex.pay.mobile.iapppaysecservice.ui.UiAction;

final class ExitTask extends UiAction
{
    final InitCallback owner;

    ExitTask(InitCallback initcallback)
    {
        this.owner = initcallback;
    }

    @Override
    public final void run()
    {
        this.owner.owner.sessionParams.onPayFail();
    }
}
