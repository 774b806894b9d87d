package com.pelsanex.pay.mobile.iapppaysecservice.payview;

import android.view.View;

import com.pelsanex.stats.Tracker;

final class RetryClickListener implements View.OnClickListener {
	final PayMainView owner;

	RetryClickListener(PayMainView view) {
		owner = view;
	}
	
	@Override
	public final void onClick(View view) {
        // Same behaviour as ChargeClickListener: track 1207, then reload.
        Tracker.getInstance(owner.controller.activity).track(1207);
        PayMainView.runAccountTask(owner);
	}
}
