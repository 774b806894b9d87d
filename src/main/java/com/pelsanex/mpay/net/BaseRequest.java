/*
 * Base for outgoing requests. Subclasses supply a body through buildBody, and toJsonString wraps
 * that body in a header of command, message, node, version, token and return-code fields.
 * RequestClient sets msgId, serializes the request, signs it and sends it.
 */
package com.pelsanex.mpay.net;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest implements Serializable {
    public int commandId = 1;

    public int msgId = 0;

    public int nodeType = 0;

    public String nodeId = "absc";

    public String version = "3.3.0";

    public String tokenId = "";

    // 返回错误码，0为成功
    public int retCode = 0;

    public String errorMessage = "";

    protected JSONObject json;

    public BaseRequest() {
        super();
        json = new JSONObject();
    }

    /**
     * Writes into the same json object on every call, so repeated calls overwrite the same keys.
     * NodeID and TokenID are added only when non-null and non-empty, and Body only when buildBody
     * returns non-null.
     */
    public final String toJsonString() throws JSONException {
        json.put("CommandID", commandId);
        json.put("MsgID", msgId);
        json.put("NodeType", nodeType);
        json.put("RetCode", retCode);
        if (null != nodeId && !"".equals(nodeId)) {
            json.put("NodeID", nodeId);
        }
        json.put("Version", version);
        if (null != tokenId && !"".equals(tokenId)) {
            json.put("TokenID", tokenId);
        }

        JSONObject body = buildBody();
        if (body != null) {
            json.put("Body", body);
        }
        return json.toString();
    }

    public final void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    /**
     * Returns null here, so a base request carries no Body key.
     */
    JSONObject buildBody() throws JSONException {
        return null;
    }
}
