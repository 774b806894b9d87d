/*
 * Carries a gateway response body and its Body-Sign header. verifySign recomputes DesProxy.process
 * over key, body and key and compares the result ignoring case. A missing header always fails the
 * check.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.net;

import com.pelsanex.pay.mobile.iapppaysecservice.utils.DesProxy;

/**
 * 网关的应答: 正文与 Body-Sign 头
 */
public final class HttpResult {
    private final String body;
    private final String bodySign;
    private int commandId;

    public HttpResult(String body, String bodySign) {
        this.body = body;
        this.bodySign = bodySign;
    }

    public String getBody() {
        return body;
    }

    public void setCommandId(int commandId) {
        this.commandId = commandId;
    }

    /** Body-Sign 须是 MD5(key + 正文 + key) */
    public boolean verifySign(String key) {
        return bodySign != null && bodySign.equalsIgnoreCase(DesProxy.process(key + body + key));
    }
}
