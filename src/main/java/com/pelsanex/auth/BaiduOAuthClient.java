/*
 * Runs Baidu OAuth 2.0 login and plain REST GET calls. login checks the stored token through
 * TokenStore and either calls the listener back at once with a null bundle or opens a
 * WebAuthDialog on the authorize URL, with the listener wrapped in a LoggingListener. requestRest
 * filters URLs, and executeRequest runs a GET on a fresh client from createHttpClient.
 * readResponseBody then drains the entity and unzips gzip bodies. An instance holds only a
 * TokenStore, whose methods are static.
 */
package com.pelsanex.auth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpProtocolParams;

import com.pelsanex.account.auth.WebAuthDialog;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;

public final class BaiduOAuthClient {
    private static final String[] SCOPES = {"basic", "pay_login"};
    public TokenStore tokenStore;

    public BaiduOAuthClient(String appKey, Context context) {
        this.tokenStore = new TokenStore();
        // appKey is only checked for null and is not kept.
        if (appKey == null) {
            throw new IllegalArgumentException("apiKey信息必须提供！");
        }
        initWebView(context);
    }

    // Only URLs whose first path segment is "rest" are requested; others yield null
    public static String requestRest(String url, String method) throws IOException, AuthException {
        String response = null;
        String[] splitStr = url.split("/");
        if ("rest".equals(splitStr[3])) {
            response = executeRequest(url, method);
        }
        return response;
    }

    private static String readResponseBody(HttpResponse response) throws AuthException {
        HttpEntity entity = response.getEntity();
        try {
            InputStream is = entity.getContent();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Header encoding = response.getFirstHeader("Content-Encoding");
            // Gzip is found by a case-insensitive substring match on Content-Encoding; a missing
            // header leaves the stream as it is.
            if (!(encoding == null || encoding.getValue().toLowerCase().indexOf("gzip") < 0)) {
                is = new GZIPInputStream(is);
            }
            // The body is read in 512-byte chunks until read returns -1. All bytes are decoded at
            // once with the platform default charset, so multi-byte characters split across chunks
            // stay whole.
            byte[] bs = new byte[512];
            while (true) {
                int readSize = is.read(bs);
                if (readSize == -1) {
                    return new String(baos.toByteArray());
                }
                baos.write(bs, 0, readSize);
            }
        } catch (IllegalStateException e) {
            // Both failure kinds become AuthException, so callers see IOException only from the
            // request itself.
            throw new AuthException(e);
        } catch (IOException e2) {
            throw new AuthException(e2);
        }
    }

    private static HttpClient createHttpClient() {
        DefaultHttpClient defaultHttpClient;
        try {
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            BasicHttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");
            SchemeRegistry registry = new SchemeRegistry();
            // http maps to port 80 with plain sockets and https to 443 through the SSL factory
            // adjusted above, sharing one thread-safe connection manager.
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));
            defaultHttpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params);
        } catch (Exception e) {
            // Any failure while building the custom client falls back to a default
            // DefaultHttpClient, so this method never returns null.
            defaultHttpClient = new DefaultHttpClient();
        }
        return defaultHttpClient;
    }

    public static void startAuthorize(Activity activity, WebAuthDialog.AuthListener authListener, String redirect_url, String response_type) {
        CookieSyncManager.createInstance(activity);
        Bundle params = new Bundle();
        params.putString("client_id", "YOUR_BAIDU_CLIENT_ID");
        params.putString("redirect_uri", redirect_url);
        params.putString("response_type", response_type);
        params.putString("display", "mobile");
        params.putString("force_login", "1");
        params.putString("quick_user", "1");
        params.putString("disable_third_login", "1");
        // SCOPES is a non-empty constant, so scope is always sent as "basic pay_login".
        if (SCOPES != null && SCOPES.length > 0) {
            params.putString("scope", TextUtils.join(" ", SCOPES));
        }
        String url = "https://openapi.baidu.com/oauth/2.0/authorize?" + OpenApiUtils.encodeUrl(params);
        Logger.debug(url);
        // 0 is PackageManager.PERMISSION_GRANTED. Without INTERNET an alert is shown and the
        // dialog never opens, so the listener gets no callback at all.
        if (activity.checkCallingOrSelfPermission("android.permission.INTERNET") != 0) {
            OpenApiUtils.showAlert(activity, "没有权限", "应用需要访问互联网的权限");
        } else {
            new WebAuthDialog(activity, url, authListener).show();
        }
    }

    public static void initWebView(Context context) {
        // Without ACCESS_NETWORK_STATE it only logs a warning and returns, leaving platform
        // notifications off; the caller is not told.
        if (context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") != 0) {
            Log.w("Baidu", "App miss permission android.permission.ACCESS_NETWORK_STATE! Some mobile's WebView don't display page!");
            return;
        }
        WebView.enablePlatformNotifications();
    }

    private static String executeRequest(String url, String method) throws IOException, AuthException {
        HttpClient httpClient = createHttpClient();
        HttpGet req = null;
        // Only the "GET" method builds a request.
        if (method.equals("GET")) {
            req = new HttpGet(url);
        }
        HttpResponse response = httpClient.execute(req);
        if (response.getStatusLine().getStatusCode() != 200) {
            // The body of a non-200 response is still read to consume the entity, then discarded
            // for a plain AuthException.
            readResponseBody(response);
            throw new AuthException();
        }
        return readResponseBody(response);
    }

    public final void login(Activity activity, WebAuthDialog.AuthListener listener) {
        if (TokenStore.isTokenValid(activity)) {
            // A valid stored token skips the dialog. The cached-token listeners treat
            // onComplete(null) as a cue to read TokenStore.loadToken.
            listener.onComplete(null);
        } else {
            startAuthorize(activity, new LoggingListener(this, listener), "bdconnect://success", "token");
        }
    }
}
