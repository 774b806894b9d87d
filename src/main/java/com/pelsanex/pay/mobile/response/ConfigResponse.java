/*
 * Turns a successful config answer's Body into a string map, one entry per top-level key, which
 * callers read through getConfigMap.
 */
package com.pelsanex.pay.mobile.response;

import org.json.JSONException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 取配置 (ConfigRequest, 2) 的应答. Body 的每个键值是一项配置.
 */
public final class ConfigResponse extends BaseResponse {
    private final Map<String, String> configMap = new HashMap<String, String>();

    public ConfigResponse() {
        mCommandCode = 32770;
    }

    public final Map<String, String> getConfigMap() {
        return configMap;
    }

    @Override
    public final void parseBody(String body) throws JSONException, ResponseException {
        super.parseBody(body);
        if (resultCode == 0) {
            if (this.body == null) {
                throw new ResponseException("body is null");
            }
            // The map is never cleared, so a repeat parse overwrites keys it sees again and leaves
            // the others.
            Iterator<String> keys = this.body.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                configMap.put(key, this.body.getString(key));
            }
        }
    }
}
