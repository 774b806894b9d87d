package com.pelsanex.pay.mobile.iapppaysecservice.payview;

import android.view.View;

import com.pelsanex.pay.mobile.core.callback.PayResultCallback;
import com.pelsanex.pay.mobile.iapppaysecservice.flow.ActionDispatcher;

final class PayTypeItemClickListener implements View.OnClickListener {
	final PayResultCallback item;
	final PayMainView panel;

	PayTypeItemClickListener(PayMainView view, PayResultCallback param) {
		panel = view;
		item = param;
	}
	
	@Override
	public final void onClick(View view) {
		// Passes only the clicked account, unlike the multi-item listeners that pass a "#"-joined
		// list.
		ActionDispatcher.handleAction(panel, item, String.valueOf(item.payAccount));
	}
}
