/*
 * Test helper that finds the WebView inside an SDK dialog and drives a sign-in on it. The
 * SignInServer stub turns the page's last loaded URL and a user name into a redirect URL. That URL
 * goes to the WebView's client as if the page had navigated there.
 */
package com.pelsanex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.IOException;

import stubs.SignInServer;

/** The browser's part that the tests and the example play: the WebViews of the SDK's dialogs load nothing here. */
public final class Browser {

    public static WebView webView(Dialog dialog) {
        return find(dialog.getWindow().getDecorView());
    }

    private static WebView find(View view) {
        // Depth-first: children are searched before the view itself, so the first WebView in child
        // order wins; a view that is neither a group nor a WebView yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView web = find(((ViewGroup) view).getChildAt(i));
            if (web != null) {
                return web;
            }
        }
        return view instanceof WebView ? (WebView) view : null;
    }

    /** Signs user in on a sign-in dialog: the stand-in answers the page it loaded, the dialog gets the redirect. */
    public static void signIn(Dialog dialog, String user) throws IOException {
        WebView page = webView(dialog);
        page.getWebViewClient().shouldOverrideUrlLoading(page, SignInServer.browse(shadowOf(page).getLastLoadedUrl(), user));
    }
}
