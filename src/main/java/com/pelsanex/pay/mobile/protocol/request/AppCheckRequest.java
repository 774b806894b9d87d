/*
 * Request for command 20. Each setter writes one Body key, and the caller must compute CheckSign
 * itself because nothing here hashes.
 */
package com.pelsanex.pay.mobile.protocol.request;

/**
 * 应用校验: 应用 id, 用户, 校验签名 MD5(appid + appkey + userid)
 */
public class AppCheckRequest extends BaseRequest {
    public AppCheckRequest() {
        super(20);
    }

    public void setAppId(String appId) {
        put("AppID", appId);
    }

    public void setUserName(String userName) {
        put("UserName", userName);
    }

    public void setCheckSign(String checkSign) {
        put("CheckSign", checkSign);
    }
}
