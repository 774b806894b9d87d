/*
 * Parses the common JSON envelope of server replies into header fields and keeps the Body object
 * for subclasses to read. parse must run before any field means anything. retCode starts at -1, so
 * an unparsed response never equals the 0 that marks success. Every key is optional and keeps its
 * default when absent. Every field except retCode is transient, so Java serialization keeps only
 * retCode.
 */
package com.pelsanex.mpay.net;

import java.io.Serializable;

import org.json.JSONObject;
import org.json.JSONTokener;

/*
 * 基类响应对象
 */
public class BaseResponse implements Serializable {
    public transient int commandId;

    public transient int msgId;

    public transient int nodeType;

    public transient String nodeId = "";

    public transient String version = "";

    public transient String tokenId = "";

    public int retCode = -1;

    public transient String errorMessage = "";

    protected transient JSONObject body;

    protected transient StringBuffer builder;

    protected transient JSONObject root;

    /**
     * 解析response数据
     *
     * @param src
     * @throws Exception
     */
    public void parse(String src) throws Exception {
        // Null or empty input throws here. Input that is not a JSON object, such as an array or a
        // bare string, makes the cast below throw ClassCastException, and malformed text throws
        // JSONException.
        if (null == src || ("".equals(src))) {
            throw new Exception("response is null.");
        }
        // 转换成json对象
        root = (JSONObject) new JSONTokener(src).nextValue();
        // 获取body
        if (!root.isNull("Body")) {
            body = root.getJSONObject("Body");
        }
        // 获取commandId
        if (!root.isNull("CommandID")) {
            // getInt also accepts numeric strings. A non-numeric value throws and stops parsing,
            // leaving the fields set so far in place.
            commandId = root.getInt("CommandID");
        }
        // 获取msgId
        if (!root.isNull("MsgID")) {
            msgId = root.getInt("MsgID");
        }
        // 获取nodeType
        if (!root.isNull("NodeType")) {
            nodeType = root.getInt("NodeType");
        }
        // 获取nodeId
        if (!root.isNull("NodeID")) {
            nodeId = root.getString("NodeID");
        }
        // 获取版本号
        if (!root.isNull("Version")) {
            version = root.getString("Version");
        }
        // 获取tokenId
        if (!root.isNull("TokenID")) {
            tokenId = root.getString("TokenID");
        }
        // 获取retCode
        if (!root.isNull("RetCode")) {
            retCode = root.getInt("RetCode");
        }
        // 获取errorMessage
        if (!root.isNull("ErrorMsg")) {
            errorMessage = root.getString("ErrorMsg");
        }
    }

    @Override
    public String toString() {
        // Rebuilds the builder field on each call; errorMessage, body and root are not part of the
        // text.
        builder = new StringBuffer();
        return builder.append("CommandID:" + this.commandId)
                .append(" MsgID:" + this.msgId)
                .append(" NodeType:" + this.nodeType)
                .append(" NodeID:" + this.nodeId)
                .append(" Version:" + this.version)
                .append(" TokenID:" + this.tokenId)
                .append(" RetCode:" + this.retCode).toString();
    }

}
