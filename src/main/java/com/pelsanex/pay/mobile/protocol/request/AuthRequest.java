/*
 * Request for command 7. The setters only write Body keys, so the caller sets AuthType plus the
 * fields for that type, and the unused keys are simply absent.
 */
package com.pelsanex.pay.mobile.protocol.request;

/**
 * 用户鉴权: 1 登录账户 (账户名, 登录渠道名), 2 静默账户 (用户 id)
 */
public class AuthRequest extends BaseRequest {
    public AuthRequest() {
        super(7);
    }

    public void setAuthType(int authType) {
        put("AuthType", authType);
    }

    public void setAccountName(String accountName) {
        put("AccountName", accountName);
    }

    public void setChannelName(String channelName) {
        put("ChannelName", channelName);
    }

    public void setUserId(String userId) {
        put("UserID", userId);
    }
}
