/*
 * Shows the sign-in page in a WebView inside a dialog and turns what happens into exactly one
 * AuthListener call. A redirect to the success scheme gives onComplete or onException, a load
 * error gives onWebError, and a cancel gives onCancel. The url and listener are fixed at
 * construction. The WebView is built in onCreate, so nothing loads until the dialog is shown.
 */
package com.pelsanex.account.auth;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelsanex.auth.AuthException;
import com.pelsanex.auth.DialogError;
import com.pelsanex.auth.OpenApiUtils;

/**
 * 授权页对话框: WebView 加载授权地址, 截获跳转到 bdconnect://success 的回调地址
 */
public class WebAuthDialog extends Dialog implements DialogInterface.OnCancelListener {
    public interface AuthListener {
        void onComplete(Bundle values);

        void onWebError(DialogError e);

        void onException(AuthException e);

        void onCancel();
    }

    private final String url;
    private final AuthListener listener;

    public WebAuthDialog(Context context, String url, AuthListener listener) {
        super(context);
        this.url = url;
        this.listener = listener;
        // Back-key or outside-touch cancels reach listener.onCancel. dismiss does not fire a
        // cancel listener, so the dismiss calls below never report a cancel as well.
        setOnCancelListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WebView webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new AuthWebViewClient());
        setContentView(webView);
        webView.loadUrl(url);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        listener.onCancel();
    }

    private final class AuthWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String redirect) {
            if (!redirect.startsWith("bdconnect://success")) {
                // Any other url keeps loading in the WebView.
                return false;
            }
            // Dismissed before parsing, so the dialog is gone whichever listener method runs next.
            dismiss();
            Bundle values = OpenApiUtils.parseUrl(redirect);
            String error = values.getString("error");
            // With no error key the redirect is a success, and all its query values, such as
            // access_token, go to onComplete.
            if (error == null) {
                listener.onComplete(values);
            } else {
                listener.onException(new AuthException(error, values.getString("error_description")));
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            dismiss();
            listener.onWebError(new DialogError(description, errorCode, failingUrl));
        }
    }
}
