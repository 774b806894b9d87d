/*
 * A full-screen translucent dialog loads a payment page in a WebView and reports the outcome
 * through ResultCallback. It sends 0 when navigation reaches the configured TenPay returnUrl, and
 * 1 when a load error occurs or the user backs out of the first page. Before loading, it stores
 * the access token as a cookie for the page URL and syncs the cookie store. A ProgressDialog
 * appears on every page start and closes on finish, and the WebView stays invisible until a page
 * has finished.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payplugin.webpay;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;

public final class PayWebDialog extends Dialog {
    static final FrameLayout.LayoutParams fullScreenParams;

    static {
        fullScreenParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private FrameLayout container;
    private PayConfigHelper.TenPayConfig config;
    private ProgressDialog progressDialog;
    private ResultCallback resultCallback;
    private String token;
    private String url;
    private WebView webView;

    /**
     * The Theme_Translucent_NoTitleBar style lets the screen behind show until the page container
     * is drawn.
     */
    public PayWebDialog(Context paramContext, String url, String accessToken, ResultCallback resultCallback) {
        super(paramContext, android.R.style.Theme_Translucent_NoTitleBar);
        this.url = url;
        this.resultCallback = resultCallback;
        token = accessToken;
        config = PayConfigHelper.getInstance(paramContext).getTenPayConfig();
    }

    @Override
    protected final void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        this.progressDialog = new ProgressDialog(getContext());
        this.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.progressDialog.setMessage("加载中,请稍候...");
        this.progressDialog.setCancelable(false);
        setCancelable(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.container = new FrameLayout(getContext());
        RelativeLayout localRelativeLayout = new RelativeLayout(getContext());
        this.webView = new WebView(getContext());
        CookieSyncManager.createInstance(getContext());
        CookieManager localCookieManager = CookieManager.getInstance();
        localCookieManager.setAcceptCookie(true);
        // The Domain attribute makes the cookie apply to matching hosts beyond the exact host of
        // url.
        localCookieManager.setCookie(this.url, "access_token=" + this.token + "; Domain=.pelsanex.com");
        Logger.log("access_token cookie set");

        CookieSyncManager localCookieSyncManager = CookieSyncManager.getInstance();
        localCookieSyncManager.sync();
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setWebViewClient(new PayWebViewClient());
        this.webView.loadUrl(this.url);
        this.webView.setLayoutParams(fullScreenParams);
        // The WebView stays hidden until onPageFinished makes it visible.
        this.webView.setVisibility(View.INVISIBLE);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setSavePassword(false);
        // LOAD_NO_CACHE makes each load go to the network instead of using cached pages.
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        localRelativeLayout.addView(this.webView);
        this.container.addView(localRelativeLayout, fullScreenParams);
        addContentView(this.container, fullScreenParams);
    }

    @Override
    public final boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        boolean bool = true;
        if (paramInt == KeyEvent.KEYCODE_BACK) {
            if (this.progressDialog != null)
                this.progressDialog.dismiss();
            if (this.webView != null) {
                if (this.webView.canGoBack()) {
                    this.webView.goBack();
                } else {
                    this.webView.stopLoading();
                    dismiss();
                    this.resultCallback.onResult(1);
                }
            } else {
                dismiss();
                this.resultCallback.onResult(1);
            }
        } else {
            bool = super.onKeyDown(paramInt, paramKeyEvent);
        }
        return bool;
    }

    /**
     * This file reports 0 for reaching the return URL and 1 for a user exit or a load error.
     */
    public interface ResultCallback {
        void onResult(int errorCode);
    }

    private final class PayWebViewClient extends WebViewClient {
        @Override
        public final void onPageFinished(WebView paramWebView, String paramString) {
            super.onPageFinished(paramWebView, paramString);

            PayWebDialog.this.progressDialog.dismiss();
            PayWebDialog.this.container.setBackgroundColor(0);
            PayWebDialog.this.webView.setVisibility(View.VISIBLE);
        }

        @Override
        public final void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap) {
            Logger.log("Webview loading URL: " + paramString);

            super.onPageStarted(paramWebView, paramString, paramBitmap);
            PayWebDialog.this.progressDialog.show();
        }

        @Override
        public final void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2) {
            super.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
            PayWebDialog.this.dismiss();
            PayWebDialog.this.resultCallback.onResult(1);
        }

        @Override
        public final void onReceivedSslError(WebView paramWebView, SslErrorHandler paramSslErrorHandler, SslError paramSslError) {
            paramSslErrorHandler.cancel();
        }

        // Reaching the configured return URL means the payment page has finished.
        @Override
        public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString) {
            boolean bool = false;

            Logger.log("Redirect URL: " + paramString);

            // Because this is a prefix match, returnUrl followed by any query string counts as
            // completion. Returning true keeps the WebView from loading that URL, and every other
            // URL returns false and loads normally.
            PayConfigHelper.TenPayConfig localTenPay = PayConfigHelper.getInstance(PayWebDialog.this.getContext()).getTenPayConfig();
            if (paramString.startsWith(localTenPay.returnUrl)) {
                PayWebDialog.this.dismiss();
                PayWebDialog.this.resultCallback.onResult(0);
                bool = true;
            }
            return bool;
        }
    }
}
