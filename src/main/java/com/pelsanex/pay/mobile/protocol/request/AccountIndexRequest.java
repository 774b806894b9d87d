/*
 * Request for command 18 whose setType writes Body.Type. Subclasses pass their own command number
 * through the protected constructor.
 */
package com.pelsanex.pay.mobile.protocol.request;

/**
 * 账户支付 (account)
 */
public class AccountIndexRequest extends BaseRequest {
    public AccountIndexRequest() {
        super(18);
    }

    protected AccountIndexRequest(int commandId) {
        super(commandId);
    }

    public void setType(String type) {
        put("Type", type);
    }
}
