/*
 * Base of every gateway request. Subclasses pick the command number and write Body fields, then
 * encode wraps the body in the fixed envelope. All values gather in one JSONObject. encode may be
 * called more than once and runs fill again each time.
 */
package com.pelsanex.pay.mobile.protocol.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付网关请求: {"CommandID","MsgID","NodeType","Version","TokenID","RetCode","Body":{...}};
 * 应答的命令号为 commandId | 0x8000. 子类的 set 方法把值写入 Body.
 */
public abstract class BaseRequest {
    public int commandId;
    public int sequence;
    public String tokenId = "";
    /**
     * Shared by every setter and by fill; a repeated key overwrites the earlier value.
     */
    protected final JSONObject body = new JSONObject();

    protected BaseRequest(int commandId) {
        this.commandId = commandId;
    }

    public final void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public final void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    protected final void put(String name, Object value) {
        try {
            body.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(name, e);
        }
    }

    /** 机型与系统版本 */
    public void fillDeviceInfo() {
        put("Model", android.os.Build.MODEL);
        put("OsVersion", android.os.Build.VERSION.RELEASE);
    }

    /** 调用方直接写入的公有字段, 在编码前放进 Body */
    protected void fill() {
    }

    public String encode() throws JSONException {
        // fill runs first so that public fields set by the caller are in the body before it is
        // serialised.
        fill();
        JSONObject json = new JSONObject();
        json.put("CommandID", commandId);
        json.put("MsgID", sequence);
        json.put("NodeType", 0);
        json.put("Version", "1.1.0");
        // A null or empty token leaves TokenID out entirely rather than sending an empty value.
        if (tokenId != null && tokenId.length() > 0) {
            json.put("TokenID", tokenId);
        }
        json.put("RetCode", 0);
        json.put("Body", body);
        return json.toString();
    }
}
