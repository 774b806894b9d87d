/*
 * Command 8 payment request that fills Body in two ways. setOrder and setAccount write Body at
 * once, while the public fields are copied in by fill at encode time. setTraceId sets the public
 * tradeId field, which fill sends as TradeID.
 */
package com.pelsanex.pay.mobile.protocol.request;

/**
 * 支付请求: 金额与单价 (分), 交易号, 应用, 支付方式, 渠道
 */
public class PayRequest extends BaseRequest {
    public int amount;
    public int price;
    public String tradeId;
    public String appKey;
    public int payType;
    public String channel;

    public PayRequest() {
        super(8);
    }

    public void setOrder(String payData) {
        put("PayData", payData);
    }

    public void setAccount(String account) {
        put("Account", account);
    }

    public void setTraceId(String traceId) {
        tradeId = traceId;
    }

    /** 未给的交易号以时间代替, 未给的渠道为空 */
    public void fillDefaults() {
        // Takes effect only if called before encode. Otherwise a null tradeId or channel is put as
        // null, and JSONObject.put with null removes that key.
        if (tradeId == null) {
            tradeId = String.valueOf(System.currentTimeMillis());
        }
        if (channel == null) {
            channel = "";
        }
    }

    @Override
    protected void fill() {
        put("Amount", amount);
        put("Price", price);
        put("TradeID", tradeId);
        put("AppKey", appKey);
        put("PayType", payType);
        put("Channel", channel);
    }
}
