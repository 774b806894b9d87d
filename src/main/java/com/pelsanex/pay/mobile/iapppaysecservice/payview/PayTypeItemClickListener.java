/*
 * Bound to one pay channel, each click passes the panel, that channel and the channel's payAccount
 * as a string to ActionDispatcher.handleAction.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payview;

import android.view.View;

import com.pelsanex.pay.mobile.core.callback.PayChannel;
import com.pelsanex.pay.mobile.iapppaysecservice.flow.ActionDispatcher;

final class PayTypeItemClickListener implements View.OnClickListener {
	final PayChannel item;
	final PayMainView panel;

	PayTypeItemClickListener(PayMainView view, PayChannel param) {
		panel = view;
		item = param;
	}
	
	@Override
	public final void onClick(View view) {
		ActionDispatcher.handleAction(panel, item, String.valueOf(item.payAccount));
	}
}
