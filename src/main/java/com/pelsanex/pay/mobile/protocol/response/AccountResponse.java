/*
 * Expects 32787, which is 19 | 0x8000, with parsing inherited from PayResponse.
 */
package com.pelsanex.pay.mobile.protocol.response;

import com.pelsanex.pay.mobile.response.PayResponse;

/**
 * 卡类支付 (AccountRequest, 19; CardPayRequest, 12) 的应答: 订单号
 */
public final class AccountResponse extends PayResponse {
    public AccountResponse() {
        mCommandCode = 32787;
    }
}
