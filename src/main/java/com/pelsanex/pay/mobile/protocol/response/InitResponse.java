/*
 * Parses the init answer, code 33537 (769 | 0x8000), into three public strings read straight from
 * the body.
 */
package com.pelsanex.pay.mobile.protocol.response;

import com.pelsanex.pay.mobile.response.BaseResponse;
import com.pelsanex.pay.mobile.response.ResponseException;

import org.json.JSONException;

/**
 * 初始化 (InitRequest, 769) 的应答. Body: {"UpdateUrl","ServerKey","ServerToken"}.
 */
public final class InitResponse extends BaseResponse {
    /** 非空 = 须先升级 */
    public String updateUrl;

    public String serverKey;

    public String serverToken;

    public InitResponse() {
        mCommandCode = 33537;
    }

    @Override
    public final void parseBody(String body) throws JSONException, ResponseException {
        super.parseBody(body);
        // All three fields stay null unless the result code is 0, and a success without a body
        // throws ResponseException.
        if (resultCode == 0) {
            if (this.body == null) {
                throw new ResponseException("body is null");
            }
            // Each key is optional; when it is absent or JSON null, its field stays null rather
            // than becoming an empty string.
            if (!this.body.isNull("UpdateUrl")) {
                updateUrl = this.body.getString("UpdateUrl");
            }

            if (!this.body.isNull("ServerKey")) {
                serverKey = this.body.getString("ServerKey");
            }

            if (!this.body.isNull("ServerToken")) {
                serverToken = this.body.getString("ServerToken");
            }
        }
    }
}
