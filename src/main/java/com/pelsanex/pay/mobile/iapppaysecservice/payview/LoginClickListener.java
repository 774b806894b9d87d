/*
 * Handles a tap on the login control by recording tracker event 1206, then asking the owner's
 * controller for the remote sign-in.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payview;

import android.view.View;

import com.pelsanex.stats.Tracker;

final class LoginClickListener implements View.OnClickListener {
	final PayMainView owner;

	LoginClickListener(PayMainView view) {
		owner = view;
	}
	
    @Override
    public final void onClick(View arg0) {
        // Same behaviour as AccountClickListener: track 1206, then the sign-in (or user switch).
        Tracker.getInstance(owner.controller.activity).track(1206);
        owner.controller.remoteLogin();
    }
}
