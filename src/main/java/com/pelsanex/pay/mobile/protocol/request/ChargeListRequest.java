/*
 * Command 4 request. fill copies the public phone field into Body.Phone at encode time, so phone
 * can be set at any point before encode.
 */
package com.pelsanex.pay.mobile.protocol.request;

/**
 * 充值方式列表; phone 为会话密钥加密的手机号
 */
public class ChargeListRequest extends BaseRequest {
    public String phone;

    public ChargeListRequest() {
        super(4);
    }

    @Override
    protected void fill() {
        put("Phone", phone);
    }
}
