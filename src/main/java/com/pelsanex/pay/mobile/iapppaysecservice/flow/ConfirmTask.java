/*
 * Dialog action that runs the wrapped ActionCallback when run; a null action throws, and the
 * controller is held but not read.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.flow;

import com.pelsanex.pay.mobile.iapppaysecservice.ui.UiAction;

final class ConfirmTask extends UiAction
{
    final PayController controller;
    final ActionCallback action;

    ConfirmTask(PayController controller, ActionCallback aa)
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
