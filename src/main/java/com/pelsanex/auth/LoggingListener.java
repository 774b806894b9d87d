/*
 * Wraps a WebAuthDialog.AuthListener and passes each callback, unchanged, to the wrapped listener.
 * Cancel, web-error and exception events are written to the debug log first, and each is logged
 * before it is delegated. Completion is forwarded without logging, so the result bundle is never
 * written to the log.
 */
package com.pelsanex.auth;

import android.os.Bundle;
import android.util.Log;

import com.pelsanex.account.auth.WebAuthDialog;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;

final class LoggingListener implements WebAuthDialog.AuthListener {
	final BaiduOAuthClient owner;
	final WebAuthDialog.AuthListener delegate;
	
	LoggingListener(BaiduOAuthClient owner, WebAuthDialog.AuthListener listener){
		this.owner = owner;
		this.delegate = listener;
	}

    @Override
    public final void onCancel() {
        Logger.debug("login cancel");
        this.delegate.onCancel();
    }

    @Override
    public final void onComplete(Bundle values) {
        this.delegate.onComplete(values);
    }

    @Override
    public final void onWebError(DialogError e) {
        Logger.debug("DialogError " + e);
        this.delegate.onWebError(e);
    }

    @Override
    public final void onException(AuthException e) {
        Log.d("Baidu-BaiduException", "BaiduException : " + e);
        this.delegate.onException(e);
    }
}
