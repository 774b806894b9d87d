/*
 * Posts a UTF-8 JSON body to a URL over HttpURLConnection and reads the whole response back as
 * text, together with its Body-Sign header. Every failure becomes a null return: a connection or
 * I/O error, a bad header entry, or any status other than 200. The connection is released in
 * finally on every path.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.net;

import android.content.Context;

import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * 向网关 POST 请求正文 (带调用方给的头), 取回应答
 */
public final class HttpClient {
    /**
     * Used for both connecting and reading; the read limit applies to each blocking read, not to
     * the whole response.
     */
    private static final int TIMEOUT = 30 * 1000;

    public HttpClient(Context context) {
    }

    /** @return 应答, 连接失败或 HTTP 状态不是 200 时 null */
    public HttpResult post(String url, String body, Hashtable headers) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            // Set before the caller's headers, so a caller entry named Content-Type replaces it.
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            // headers must be non-null, with String keys and values; otherwise the iteration or
            // the cast throws and the catch returns null.
            for (Iterator it = headers.entrySet().iterator(); it.hasNext();) {
                Map.Entry header = (Map.Entry) it.next();
                conn.setRequestProperty((String) header.getKey(), (String) header.getValue());
            }
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Logger.log("HttpClient", "post()", "http status " + conn.getResponseCode());
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            // Copies in 4 KB chunks until read reports the end of the stream.
            for (int n; (n = in.read(b)) > 0;) {
                buf.write(b, 0, n);
            }
            in.close();
            // The Body-Sign value is null when the server sends no such header, and verifySign
            // then returns false.
            return new HttpResult(buf.toString("UTF-8"), conn.getHeaderField("Body-Sign"));
        } catch (Exception e) {
            Logger.log("HttpClient", "post()", e.toString());
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
