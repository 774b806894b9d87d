/*
 * Continues a login once the app check has finished. On code 0 it starts the account login and
 * passes itself to a LoginCheckCallback, which reads these stored fields to build the final
 * result. Any other code shows a toast and reports 2183 with empty user data to the caller's
 * ILoginCallback.
 */
package com.pelsanex.plat;

import android.app.Activity;
import android.widget.Toast;

import com.pelsanex.account.LoginManager;
import com.pelsanex.mpay.ifmgr.ILoginCallback;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;

final class AppCheckCallback implements ICheckAppCallback {
	
	final PayProxy proxy;
	final Activity activity;
	final String appId;
	final String userName;
	final String checkSign;
	final ILoginCallback loginCallback;

	AppCheckCallback(PayProxy proxy, Activity activity, String appId, String userName, String checkSign, ILoginCallback loginCallback) {
		this.proxy = proxy;
		this.activity = activity;
		this.appId = appId;
		this.userName = userName;
		this.checkSign = checkSign;
		this.loginCallback = loginCallback;
	}

	@Override
	public final void onCheckFinish(int code) {
		// Code 0 comes from a matching local signature in PayProxy.login_check or from a passed
		// remote check in RemoteAppCheckTask. The remote failure sends -1.
		if (code == 0) {
			LoginManager loginManager = new LoginManager();
			loginManager.appLogin(activity, userName, new LoginCheckCallback(this));

		} else {
			Logger.info("应用验证失败!");
			Toast.makeText(activity, "应用验证失败", Toast.LENGTH_SHORT).show();
			loginCallback.onCallBack(2183, "", 0, "");
		}
	}
	
}
