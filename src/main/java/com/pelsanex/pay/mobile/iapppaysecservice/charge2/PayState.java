/*
 * One shared PayState is created eagerly, with enabled starting true. The public constructor still
 * allows separate instances besides getInstance.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.charge2;

public final class PayState {
    private static PayState instance = new PayState();
    public boolean enabled;
    public int chargeType;
    public String message;
    public int code;

    public PayState() {
        this.enabled = true;
    }

    public static PayState getInstance() {
        return instance;
    }
}
