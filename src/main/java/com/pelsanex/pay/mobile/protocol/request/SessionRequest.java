/*
 * Command 1 request. setClientInfo nests ClientInfo's JSONObject by reference, so changes made to
 * that ClientInfo before encode still appear in the output.
 */
package com.pelsanex.pay.mobile.protocol.request;

import com.pelsanex.pay.mobile.protocol.bean.ClientInfo;

/**
 * 建立会话: 设备标识, 加密的会话密钥与账户, 账户类型 (3 有账户, 4 无), 客户端信息
 */
public class SessionRequest extends BaseRequest {
    public SessionRequest() {
        super(1);
    }

    public void setDeviceId(String deviceId) {
        put("DeviceID", deviceId);
    }

    public void setEncryptedKey(String encryptedKey) {
        put("EncryptedKey", encryptedKey);
    }

    public void setAccountType(int accountType) {
        put("AccountType", accountType);
    }

    public void setClientInfo(ClientInfo clientInfo) {
        put("ClientInfo", clientInfo.json);
    }
}
