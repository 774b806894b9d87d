/*
 * Command 10 request typed as AccountBindRequest; setOrderId names the charge order to query.
 */
package com.pelsanex.pay.mobile.protocol.request;

/**
 * 充值订单状态查询, 走 submitAccountBindRequest
 */
public class ChargeQueryRequest extends AccountBindRequest {
    public ChargeQueryRequest() {
        super(10);
    }

    public void setOrderId(String orderId) {
        put("OrderID", orderId);
    }
}
