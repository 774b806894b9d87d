/*
 * Wraps a caller's IAccountCallback around a login attempt. State 34950 turns into a confirmation
 * dialog through AccountDialogPresenter, and the uid is saved and reported. Any other state shows
 * a toast and goes unchanged to the wrapped callback.
 */
package com.pelsanex.account;

import android.app.Activity;
import android.widget.Toast;

import com.pelsanex.common.SdkSettings;
import com.pelsanex.mpay.ifmgr.IAccountCallback;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;
import com.pelsanex.telemetry.UidReporter;
import com.iapppay.UserIdStore;

final class LoginResultCallback implements IAccountCallback {
	final LoginManager loginManager;
	final AccountDialogPresenter authDialog;
	final Activity activity;
	final String accountName;
	final IAccountCallback callback;

	LoginResultCallback(LoginManager loginManager,
			AccountDialogPresenter authDialog, Activity activity,
			String accountName, IAccountCallback callback) {
		this.loginManager = loginManager;
		this.authDialog = authDialog;
		this.activity = activity;
		this.accountName = accountName;
		this.callback = callback;
	}

	@Override
	public final void onCallBack(int state, String uname, long uid) {
		if (state == 34950) {
			Logger.debug("登陆成功 username:" + uname + "&uid:" + uid);
			String dialogText = SdkSettings.getInstance().dialogText;
			// The wrapped callback is not called on this branch; any further reporting is left to
			// the dialog the presenter shows.
			this.authDialog.showDialog(this.activity, dialogText, uname, uid);
			UserIdStore.save(uid + "");
			new UidReporter().report(uid + "");
			return;
		}
		// Duration 1 is Toast.LENGTH_LONG.
		Toast.makeText(this.activity, "用户" + uname + "登陆失败", 1).show();
		this.callback.onCallBack(state, uname, uid);
	}
}
