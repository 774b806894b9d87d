/*
 * UI action whose run only calls the controller's onPayFail, ending the flow as a failed payment.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.flow;

import com.pelsanex.pay.mobile.iapppaysecservice.ui.UiAction;

/**
 * UI action that reports request failure to the PayController.
 */
final class PayFailTask extends UiAction
{
    final PayController controller;

    PayFailTask(PayController controller)
    {
        this.controller = controller;
    }

    @Override
    public final void run()
    {
        controller.onPayFail();
    }
}
