/*
 * Command 15 request sent with an empty Body.
 */
package com.pelsanex.pay.mobile.protocol.request;

/**
 * 充值状态
 */
public class ChargeStatusRequest extends BaseRequest {
    public ChargeStatusRequest() {
        super(15);
    }
}
