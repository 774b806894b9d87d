/*
 * Reads the JSON envelope that every gateway answer shares and holds its command code, message id,
 * token, result code and message. Subclasses override parseBody, call this first, and read the
 * Body left in body only when resultCode is 0. The several getters and setters for the result code
 * and message all touch the same two fields.
 */
package com.pelsanex.pay.mobile.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付网关应答: {"CommandID","MsgID","TokenID","RetCode","ErrorMsg","Body":{...}}.
 * 结果码只有一个 (resultCode), 提示也只有一个 (errorMessage), 各取值方法都读它们.
 */
public class BaseResponse {
    /** 应答命令号: 构造时为期望的命令号, 解析后为应答所带的 */
    public int mCommandCode;
    public int msgId;
    public String tokenId = "";
    /**
     * -1 until parseBody runs, and also when the envelope lacks RetCode, so an unparsed or
     * incomplete answer does not read as 0.
     */
    public int resultCode = -1;
    public String errorMessage = "";
    protected JSONObject body;
    protected StringBuilder builder;

    public void parseBody(String src) throws JSONException, ResponseException {
        // A null or empty string is refused before JSON parsing; malformed text throws
        // JSONException from the JSONObject constructor.
        if (src == null || src.length() == 0) {
            throw new ResponseException("response is null");
        }
        JSONObject root = new JSONObject(src);
        // Falls back to the code the subclass constructor set when CommandID is absent.
        mCommandCode = root.optInt("CommandID", mCommandCode);
        msgId = root.optInt("MsgID");
        tokenId = root.optString("TokenID", "");
        resultCode = root.optInt("RetCode", -1);
        errorMessage = root.optString("ErrorMsg", "");
        // Null when Body is absent or not an object; subclasses check this on success.
        body = root.optJSONObject("Body");
    }

    public final int getCommandId() {
        return mCommandCode;
    }

    public final String getTokenId() {
        return tokenId;
    }

    public final int getRetCode() {
        return resultCode;
    }

    public final int getCode() {
        return resultCode;
    }

    public final int getResultCode() {
        return resultCode;
    }

    public final void setRetCode(int code) {
        resultCode = code;
    }

    public final void setResultCode(int code) {
        resultCode = code;
    }

    public final String getErrorMessage() {
        return errorMessage;
    }

    public final String getRetMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        builder = new StringBuilder("CommandID:").append(mCommandCode).append(" RetCode:").append(resultCode)
                .append(" ErrorMsg:").append(errorMessage);
        return builder.toString();
    }
}
