/*
 * Handles the account button on PayMainView: it records tracking event 1206, then starts the
 * controller's remote login.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payview;

import android.view.View;

import com.pelsanex.stats.Tracker;

final class AccountClickListener implements View.OnClickListener {
	final PayMainView owner;

	AccountClickListener(PayMainView view) {
		owner = view;
	}	
	
	@Override
	public final void onClick(View arg0) {
        // Tracked before the sign-in (or user switch) starts.
        Tracker.getInstance(owner.controller.activity).track(1206);
		owner.controller.remoteLogin();
	}
}
