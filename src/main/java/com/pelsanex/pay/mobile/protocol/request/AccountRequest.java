/*
 * Request for command 19 with an empty body; CardPayRequest reuses it with command 12.
 */
package com.pelsanex.pay.mobile.protocol.request;

/**
 * 账户请求 (account)
 */
public class AccountRequest extends BaseRequest {
    public AccountRequest() {
        super(19);
    }

    protected AccountRequest(int commandId) {
        super(commandId);
    }
}
