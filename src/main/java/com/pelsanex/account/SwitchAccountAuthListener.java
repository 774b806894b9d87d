/*
 * Handles the result of the web sign-in dialog when the account is switched. On success it stores
 * the access token on the application object and starts LoginManager's user-name task with a
 * session holding the activity, callback, token and all returned values. Cancel, web error and
 * auth error all report 2183 with an empty name and id 0.
 */
package com.pelsanex.account;

import android.app.Activity;
import android.os.Bundle;

import com.pelsanex.auth.AuthException;
import com.pelsanex.auth.DialogError;
import com.pelsanex.account.auth.WebAuthDialog;
import com.pelsanex.mpay.ifmgr.IAccountCallback;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;
import com.pelsanex.plat.MyApplication;

final class SwitchAccountAuthListener implements WebAuthDialog.AuthListener {
	final Activity activity;
	final LoginManager loginManager;
	final IAccountCallback callback;

	SwitchAccountAuthListener(LoginManager loginManager, Activity activity,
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
		String accessToken = values.getString("access_token");
		MyApplication.getInstance().mAccessToken = accessToken;
		Logger.debug("远程获取access_token成功");
		// UserNameTask is an inner class of LoginManager, so it is created through this
		// LoginManager instance.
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
