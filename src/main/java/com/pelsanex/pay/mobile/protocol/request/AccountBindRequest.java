/*
 * Request for command 16. Subclasses such as ChargeQueryRequest reuse it with their own number
 * through the protected constructor.
 */
package com.pelsanex.pay.mobile.protocol.request;

/**
 * 充值状态查询 (account)
 */
public class AccountBindRequest extends BaseRequest {
    public AccountBindRequest() {
        super(16);
    }

    protected AccountBindRequest(int commandId) {
        super(commandId);
    }
}
