package com.pelsanex.pay.mobile.iapppaysecservice.flow;

import com.pelsanex.pay.mobile.iapppaysecservice.ui.UiAction;

/**
 * UI action that reports request failure to the PayController.
 */
final class PayFailTask extends UiAction
{
    final PayController account;

    PayFailTask(PayController ac)
    {
        this.account = ac;
    }

    @Override
    public final void run()
    {
        account.onPayFail();
    }
}
