/*
 * UI action whose run calls onPayFail on the controller it was given, ending the flow as failed,
 * the same as PayFailTask.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.flow;

import com.pelsanex.pay.mobile.iapppaysecservice.ui.UiAction;

/**
 * UI action that ends the flow through onPayFail on the controller.
 */
final class StartFailTask extends UiAction
{
    final PayController controller;

    StartFailTask(PayController controller)
    {
        this.controller = controller;
    }

    @Override
    public final void run()
    {
        controller.onPayFail();
    }
}
