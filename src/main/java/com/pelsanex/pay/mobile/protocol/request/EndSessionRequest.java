/*
 * Command 17 request sent with an empty Body.
 */
package com.pelsanex.pay.mobile.protocol.request;

/**
 * 结束会话
 */
public class EndSessionRequest extends BaseRequest {
    public EndSessionRequest() {
        super(17);
    }
}
