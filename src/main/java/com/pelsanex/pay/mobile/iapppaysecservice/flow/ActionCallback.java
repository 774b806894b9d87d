package com.pelsanex.pay.mobile.iapppaysecservice.flow;

/**
 * Single action that ConfirmTask or CancelTask runs when its dialog button is chosen.
 */
public interface ActionCallback
{
    void run();
}
