/*
 * Reads a session answer. The envelope supplies the token, and on RetCode 0 the Body gives the
 * upgrade url and status, the user id and the config version. Fields missing from the Body stay
 * null, or 0 for status.
 */
package com.pelsanex.pay.mobile.response;

import org.json.JSONException;

/**
 * 建立会话 (SessionRequest, 1) 的应答; 会话令牌在信封的 TokenID.
 * Body: {"Url","Status","UserID","ConfigVersion"}.
 */
public final class SessionResponse extends BaseResponse {
    /** 升级地址, 空 = 无需升级 */
    private String url;

    /** 0 可选升级, 1 强制升级/已过期 */
    private int status;

    private String userId;

    private String configVersion;

    public SessionResponse() {
        mCommandCode = 32769;
    }

    public final String getUrl() {
        return url;
    }

    public final int getStatus() {
        return status;
    }

    public final String getUserId() {
        return userId;
    }

    public final String getConfigVersion() {
        return configVersion;
    }

    @Override
    public final void parseBody(String body) throws JSONException, ResponseException {
        super.parseBody(body);
        if (resultCode == 0) {
            // A successful answer without a Body object fails here rather than leaving every field
            // unset.
            if (this.body == null) {
                throw new ResponseException("body is null");
            }
            if (!this.body.isNull("Url")) {
                url = this.body.getString("Url");
            }

            // Without Status the field stays 0, the value the field comment lists as optional
            // upgrade, so a forced upgrade needs an explicit 1.
            if (!this.body.isNull("Status")) {
                status = this.body.getInt("Status");
            }

            if (!this.body.isNull("UserID")) {
                userId = this.body.getString("UserID");
            }

            if (!this.body.isNull("ConfigVersion")) {
                configVersion = this.body.getString("ConfigVersion");
            }
        }
    }
}
