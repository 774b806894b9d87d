package com.pelsanex.pay.mobile.iapppaysecservice.flow;

import com.pelsanex.pay.mobile.iapppaysecservice.ui.UiAction;

/**
 * Runs the given ActionCallback; the caller decides which action to pass.
 */
final class AmountConfirmTask extends UiAction
{
    final PayController account;
    final ActionCallback action;

    AmountConfirmTask(PayController ac, ActionCallback aa)
    {
        this.account = ac;
        this.action = aa;
    }

    @Override
    public final void run()
    {
        action.run();
    }
}
