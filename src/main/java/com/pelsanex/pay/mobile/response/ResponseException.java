/*
 * Checked exception the response parsers throw for empty text or a successful answer without a
 * Body.
 */
package com.pelsanex.pay.mobile.response;

/**
 * 应答内容无法解析
 */
public class ResponseException extends Exception {
    public ResponseException(String message) {
        super(message);
    }
}
