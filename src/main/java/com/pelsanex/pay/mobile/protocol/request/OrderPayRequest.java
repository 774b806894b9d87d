/*
 * Order payment request with command 11; the protected constructor lets BalancePayRequest send
 * command 5 instead.
 */
package com.pelsanex.pay.mobile.protocol.request;

/**
 * 订单支付, 走 submitAccountIndexRequest
 */
public class OrderPayRequest extends AccountIndexRequest {
    public OrderPayRequest() {
        super(11);
    }

    protected OrderPayRequest(int commandId) {
        super(commandId);
    }
}
