package com.pelsanex.auth;

import android.os.Bundle;
import android.util.Log;

import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;

final class LoggingListener implements OAuth.AuthListener {
	final OAuthClient owner;
	final OAuth.AuthListener delegate;
	
	LoggingListener(OAuthClient owner, OAuth.AuthListener listener){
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
    public final void onDialogError(DialogError e) {
        Logger.debug("DialogError " + e);
        this.delegate.onDialogError(e);
    }

    @Override
    public final void onAuthException(AuthException e) {
        Log.d("Baidu-BaiduException", "BaiduException : " + e);
        this.delegate.onAuthException(e);
    }
}
