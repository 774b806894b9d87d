/*
 * Command 3 pricing request. Each setter writes one Body key at once, so only the setters actually
 * called appear, and calling one twice keeps the last value.
 */
package com.pelsanex.pay.mobile.protocol.request;

/**
 * 计费: 商品与订单参数, 会话密钥加密的手机号或设备标识
 */
public class PricingRequest extends BaseRequest {
    public PricingRequest() {
        super(3);
    }

    public void setAppId(String appId) {
        put("AppID", appId);
    }

    public void setWaresId(int waresId) {
        put("WaresID", waresId);
    }

    public void setQuantity(int quantity) {
        put("Quantity", quantity);
    }

    public void setPrice(int price) {
        put("Price", price);
    }

    public void setExOrderNo(String exOrderNo) {
        put("ExOrderNo", exOrderNo);
    }

    public void setSignValue(String signValue) {
        put("SignValue", signValue);
    }

    public void setPricingCount(int pricingCount) {
        put("PricingCount", pricingCount);
    }

    public void setCpPrivateInfo(String cpPrivateInfo) {
        put("CpPrivateInfo", cpPrivateInfo);
    }

    public void setNotifyUrl(String notifyUrl) {
        put("NotifyUrl", notifyUrl);
    }

    public void setAcid(String acid) {
        put("Acid", acid);
    }

    /**
     * The value is sent as given; any encryption must already be applied before this call.
     */
    public void setPhone(String phone) {
        put("Phone", phone);
    }
}
