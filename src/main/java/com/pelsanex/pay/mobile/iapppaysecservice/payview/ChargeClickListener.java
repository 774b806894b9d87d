/*
 * Handles a tap on the charge control by recording tracker event 1207 for the owner's activity,
 * then opening the charge type page through PayMainView.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payview;

import android.view.View;

import com.pelsanex.stats.Tracker;

final class ChargeClickListener implements View.OnClickListener {
	final PayMainView owner;

	ChargeClickListener(PayMainView view) {
		owner = view;
	}
	
	@Override
	public final void onClick(View view) {
		// Tracked before the reload rebuilds the view.
		Tracker.getInstance(owner.controller.activity).track(1207);
        PayMainView.openChargeTypePage(owner);
	}
}
