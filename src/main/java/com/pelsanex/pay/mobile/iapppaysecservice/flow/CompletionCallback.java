/*
 * Single-method callback interface; implementers receive onComplete with no arguments.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.flow;

public interface CompletionCallback
{
    void onComplete();
}
