/*
 * Parses the app-check answer, code 32788 = 20 | 0x8000, keeping only the Key string.
 */
package com.pelsanex.pay.mobile.protocol.response;

import com.pelsanex.pay.mobile.response.BaseResponse;
import com.pelsanex.pay.mobile.response.ResponseException;

import org.json.JSONException;

/**
 * 应用校验 (AppCheckRequest, 20) 的应答. Body: {"Key"}, 应用密钥 (DES 加密, 原样保存).
 */
public final class AppCheckResponse extends BaseResponse {
    private String key;

    public AppCheckResponse() {
        mCommandCode = 32788;
    }

    public final String getKey() {
        return key;
    }

    @Override
    public final void parseBody(String body) throws JSONException, ResponseException {
        super.parseBody(body);
        // The body is read only on a success code. In every other case key stays null, as it also
        // does when Key is absent or JSON null.
        if (resultCode == 0) {
            if (this.body == null) {
                throw new ResponseException("body is null");
            }
            if (!this.body.isNull("Key")) {
                key = this.body.getString("Key");
            }
        }
    }
}
