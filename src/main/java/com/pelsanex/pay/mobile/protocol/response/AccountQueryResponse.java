/*
 * Expects 32777, which is 9 | 0x8000, and reads the answer through PayResponse's parsing.
 */
package com.pelsanex.pay.mobile.protocol.response;

import com.pelsanex.pay.mobile.response.PayResponse;

/**
 * PlaceOrderRequest (9) 的应答; 按 PayResponse 读 OrderID.
 */
public final class AccountQueryResponse extends PayResponse {
    public AccountQueryResponse() {
        mCommandCode = 32777;
    }
}
