/*
 * Tablet tap handler for the charge control. It reports tracker event 1207, then opens the charge
 * type page via the static PayMainView helper.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payview;

import android.view.View;

import com.pelsanex.stats.Tracker;

final class TabletChargeClickListener implements View.OnClickListener {
	final PayMainView owner;

	TabletChargeClickListener(PayMainView view) {
		owner = view;
	}
	
	@Override
	public final void onClick(View view) {
        // Same behaviour as ChargeClickListener: track 1207, then the charge type page.
        Tracker.getInstance(owner.controller.activity).track(1207);
        PayMainView.openChargeTypePage(owner);
	}
}
