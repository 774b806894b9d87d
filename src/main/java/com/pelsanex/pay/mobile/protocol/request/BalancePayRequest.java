/*
 * Balance payment request that sends command 5 instead of OrderPayRequest's 11 and inherits
 * setType from AccountIndexRequest.
 */
package com.pelsanex.pay.mobile.protocol.request;

/**
 * 余额支付: 订单, 交易号, 计费点, 金额 (分)
 */
public class BalancePayRequest extends OrderPayRequest {
    public BalancePayRequest() {
        super(5);
    }

    public void setOrderId(String orderId) {
        put("OrderID", orderId);
    }

    public void setTransId(String transId) {
        put("TransID", transId);
    }

    public void setPricingId(String pricingId) {
        put("PricingID", pricingId);
    }

    public void setAmount(int amount) {
        put("Amount", amount);
    }

    /** 余额支付的支付方式 7 */
    public void prepare() {
        // Must be called before encode; without it PayType is missing from Body, because fill is
        // not overridden here.
        put("PayType", 7);
    }
}
