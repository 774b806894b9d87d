/*
 * UI action that forwards run to the ActionCallback given at construction, so that action must not
 * be null.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.flow;

import com.pelsanex.pay.mobile.iapppaysecservice.ui.UiAction;

/**
 * Runs the given ActionCallback; the caller decides which action to pass.
 */
final class AmountConfirmTask extends UiAction
{
    final PayController controller;
    final ActionCallback action;

    AmountConfirmTask(PayController controller, ActionCallback aa)
    {
        this.controller = controller;
        this.action = aa;
    }

    @Override
    public final void run()
    {
        action.run();
    }
}
