/*
 * Receives the outcome of an OrderFlow request from its callback.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.charge2;

public interface ResultListener {
    void onResult(Object obj);
}
