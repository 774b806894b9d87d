/*
 * Command 14 request sent with an empty Body.
 */
package com.pelsanex.pay.mobile.protocol.request;

/**
 * 充值
 */
public class ChargeRequest extends BaseRequest {
    public ChargeRequest() {
        super(14);
    }
}
