package com.pelsanex.pay.mobile.iapppaysecservice.payview;

import android.view.View;

import com.pelsanex.stats.Tracker;

final class BackClickListener implements View.OnClickListener {
	final PayMainView owner;

	BackClickListener(PayMainView view) {
		owner = view;
	}
	
    @Override
    public final void onClick(View arg0) {
        // Same behaviour as CloseClickListener: track 1206, then close the host.
        Tracker.getInstance(owner.host.activity).track(1206);
        owner.host.close();
    }
}
