/*
 * Switch-account button handler: it dismisses the presenter's dialog first, then starts
 * LoginManager's switch-account login for the same activity, passing along the presenter's
 * callback.
 */
package com.pelsanex.account;

import android.app.Activity;
import android.view.View;

final class OnLoginClickListener implements View.OnClickListener {
	final AccountDialogPresenter authDialog;
	final Activity activity;

	OnLoginClickListener(AccountDialogPresenter authDialog, Activity activity) {
		this.authDialog = authDialog;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.authDialog.dialog.dismiss();
		LoginManager.getInstance().switchAccountLogin(this.activity,
				this.authDialog.callback);
	}
}
