package com.pelsanex.pay.mobile.iapppaysecservice.flow;

/**
 * Single action that ConfirmTask or AmountConfirmTask runs when its dialog button is chosen.
 */
public interface ActionCallback
{
    void run();
}
