/*
 * Does the same as CachedTokenAuthListener. A null bundle reuses the locally stored token and
 * reports the stored account directly, and a filled bundle stores its access token in
 * MyApplication.mAccessToken and continues in UserNameTask. Cancel, web error and exception each
 * report state 2183 with an empty name and uid 0.
 */
package com.pelsanex.account;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelsanex.auth.AuthException;
import com.pelsanex.auth.DialogError;
import com.pelsanex.auth.Token;
import com.pelsanex.account.auth.WebAuthDialog;
import com.pelsanex.mpay.ifmgr.IAccountCallback;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;
import com.pelsanex.plat.MyApplication;
import com.pelsanex.telemetry.UidReporter;
import com.iapppay.UserIdStore;

final class CachedTokenAuthListenerB implements WebAuthDialog.AuthListener {
	final LoginManager loginManager;
	final Activity activity;
	final IAccountCallback callback;

	CachedTokenAuthListenerB(LoginManager loginManager, Activity activity,
			IAccountCallback callback) {
		this.loginManager = loginManager;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public final void onCancel() {
		this.callback.onCallBack(2183, "", 0L);
	}

	@Override
	public final void onComplete(Bundle values) {
		if (values == null) {
			// A null bundle means a still valid token is stored locally
			this.loginManager.loginClient.initWebView(this.activity);
			// loadToken may still return null, because it checks the device binding and expiry
			// again and clears the token directory on any rejection.
			Token token = this.loginManager.loginClient.tokenStore
					.loadToken(this.activity);
			if (token == null || TextUtils.isEmpty(token.accessToken)) {
				Logger.debug("本地鉴权成功  读取本地鉴权文件失败");
				// The uid -1 marks a failed local read. Unlike CachedTokenAuthListener, this path
				// leaves the open id cache untouched.
				this.callback.onCallBack(2183, "", -1L);
				return;
			}
			MyApplication.getInstance().mAccessToken = token.accessToken;
			Logger.debug("本地鉴权成功 uname:" + token.refreshToken);
			// expiresIn holds the stored uid and refreshToken the user name, as
			// TokenStore.loadToken fills them.
			UserIdStore.save(token.expiresIn + "");
			new UidReporter().report(token.expiresIn + "");
			this.callback.onCallBack(34950, token.refreshToken,
					token.expiresIn);
			return;
		}
		String accessToken = values.getString("access_token");
		MyApplication.getInstance().mAccessToken = accessToken;
		Logger.debug("远程获取access_token成功");
		// From here the callback goes to UserNameTask inside the LoginSession, and this method
		// makes no call to it.
		this.loginManager.new UserNameTask(new LoginManager.LoginSession(
				this.activity, this.callback, accessToken, values))
				.execute(new Integer[0]);
	}

	@Override
	public final void onWebError(DialogError e) {
		this.callback.onCallBack(2183, "", 0L);
	}

	@Override
	public final void onException(AuthException e) {
		this.callback.onCallBack(2183, "", 0L);
	}
}
