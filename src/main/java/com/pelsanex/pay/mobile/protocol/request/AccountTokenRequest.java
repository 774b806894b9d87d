/*
 * Request for command 13 that sends an empty Body.
 */
package com.pelsanex.pay.mobile.protocol.request;

/**
 * 账户令牌
 */
public class AccountTokenRequest extends BaseRequest {
    public AccountTokenRequest() {
        super(13);
    }
}
