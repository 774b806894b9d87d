/*
 * Handles the server reply to the remote app check started by PayProxy.login_check. A reply with
 * result code 0 and a non-empty key counts as passed. The key is then stored in shared
 * preferences, where later local checks and LoginCheckCallback read it, and the callback gets 0. A
 * null, failing or keyless reply gives -1.
 */
package com.pelsanex.plat;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelsanex.pay.mobile.iapppaysecservice.task.ProgressRequestTask;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;
import com.pelsanex.pay.mobile.protocol.response.AppCheckResponse;
import com.pelsanex.pay.mobile.response.BaseResponse;

final class RemoteAppCheckTask extends ProgressRequestTask {
	
	final Activity activity;
	final ICheckAppCallback callback;
	final PayProxy proxy;

	/**
	 * The first activity goes to the superclass with the tip; the last one is kept for
	 * preferences. PayProxy passes the same activity for both.
	 */
	RemoteAppCheckTask(PayProxy proxy, Activity activity, String tip, Activity c, ICheckAppCallback callback) {
		super(activity, tip);
		this.proxy = proxy;
		this.activity = c;
		this.callback = callback;
	}

	@Override
	public final void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	public final void onResponse(BaseResponse response) {
		// The superclass handling runs first, before the check result is reported.
		super.onResponse(response);

		if (null != response && response.resultCode == 0) {
			// The cast relies on a successful reply to the app check request being an
			// AppCheckResponse.
			AppCheckResponse appCheckResponse = (AppCheckResponse) response;

			if (!TextUtils.isEmpty(appCheckResponse.getKey())) {
				Logger.info("app 远程校验通过 ");
				String unSignValue = appCheckResponse.getKey();
				if (!TextUtils.isEmpty(unSignValue)) {
					SharedPreferences.Editor editor = activity
							.getSharedPreferences("baidu_pay_app_file",
									Context.MODE_PRIVATE).edit();
					editor.putString("baidu_pay_app_k", unSignValue);
					// commit writes before returning, so the key is in place before onCheckFinish
					// starts the login that reads it.
					editor.commit();
				}
				callback.onCheckFinish(0);
				return;
			}
		}
		Logger.info("app远程校验失败 ");
		callback.onCheckFinish(-1);
	}

}
