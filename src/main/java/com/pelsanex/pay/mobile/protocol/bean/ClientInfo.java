/*
 * Builds the client-info JSON that SessionRequest nests in its body. Each setter writes one named
 * key, and a repeated call replaces the earlier value.
 */
package com.pelsanex.pay.mobile.protocol.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户端信息: IMSI (会话密钥加密), 平台, 渠道, 版本
 */
public class ClientInfo {
    public final JSONObject json = new JSONObject();

    /**
     * Turns the checked JSONException into an unchecked IllegalArgumentException that carries the
     * key name, so the setters need no throws clause.
     */
    private void put(String name, String value) {
        try {
            json.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(name, e);
        }
    }

    public void setImsi(String imsi) {
        put("Imsi", imsi);
    }

    public void setPlatform(String platform) {
        put("Platform", platform);
    }

    public void setChannel(String channel) {
        put("Channel", channel);
    }

    public void setVersion(String version) {
        put("Version", version);
    }
}
