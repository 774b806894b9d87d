/*
 * Expects 32786, that is 18 | 0x8000, and parses exactly as AccountInfoResponse does.
 */
package com.pelsanex.pay.mobile.protocol.response;

/**
 * 订单支付 (AccountIndexRequest, 18) 的应答; 与余额支付的应答读法相同 (Status, RetCode 106).
 */
public final class AccountIndexResponse extends AccountInfoResponse {
    public AccountIndexResponse() {
        mCommandCode = 32786;
    }
}
