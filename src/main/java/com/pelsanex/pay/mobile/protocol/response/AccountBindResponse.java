/*
 * Expects command code 32784, which is 16 | 0x8000, and reuses ChargeQueryResponse's parsing
 * unchanged.
 */
package com.pelsanex.pay.mobile.protocol.response;

/**
 * AccountBindRequest (16) 的应答; 充值查询走这里, 按 ChargeQueryResponse 读.
 */
public final class AccountBindResponse extends ChargeQueryResponse {
    public AccountBindResponse() {
        mCommandCode = 32784;
    }
}
