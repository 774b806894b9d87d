/*
 * Command 9 order request whose caller sets the public fields; fill copies all thirteen into Body
 * at encode time.
 */
package com.pelsanex.pay.mobile.protocol.request;

/**
 * 下单 (网银, 财付通等): 计费数据, 会话与订单, 支付与充值方式, 商品信息, 金额 (分)
 */
public class PlaceOrderRequest extends BaseRequest {
    public String signedData;
    public String sessionId;
    public String orderId;
    public int payType;
    public String productInfo;
    public int chargeType;
    public int requestType;
    public int amount;
    public int type;
    public String channelId;
    public String description;
    public String orderNo;
    public String payData;

    public PlaceOrderRequest() {
        super(9);
    }

    /**
     * Unset int fields go out as 0. Unset strings stay null, and JSONObject.put with null drops
     * the key, so those keys are absent from Body.
     */
    @Override
    protected void fill() {
        put("SignedData", signedData);
        put("SessionID", sessionId);
        put("OrderID", orderId);
        put("PayType", payType);
        put("ProductInfo", productInfo);
        put("ChargeType", chargeType);
        put("RequestType", requestType);
        put("Amount", amount);
        put("Type", type);
        put("ChannelID", channelId);
        put("Description", description);
        put("OrderNo", orderNo);
        put("PayData", payData);
    }
}
