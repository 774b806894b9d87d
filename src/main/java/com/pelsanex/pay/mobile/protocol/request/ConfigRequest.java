/*
 * Command 2 request; the caller's local config version goes into Body.ConfigVersion.
 */
package com.pelsanex.pay.mobile.protocol.request;

/**
 * 取配置, 带本地配置版本
 */
public class ConfigRequest extends BaseRequest {
    public ConfigRequest() {
        super(2);
    }

    public void setConfigVersion(String configVersion) {
        put("ConfigVersion", configVersion);
    }
}
