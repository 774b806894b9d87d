/*
 * Handles a tap on one pay channel button. It builds a "#"-joined id string led by the clicked
 * channel's account, then passes that string with the channel to ActionDispatcher.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payview;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

import com.pelsanex.pay.mobile.core.callback.PayChannel;
import com.pelsanex.pay.mobile.iapppaysecservice.flow.ActionDispatcher;

final class PayTypeButtonClickListener implements View.OnClickListener {
	final PayChannel item;
	final PayMainView panel;

	PayTypeButtonClickListener(PayMainView view, PayChannel param) {
		panel = view;
		item = param;
	}
	
	@Override
	public final void onClick(View view) {

		// Like BalanceButtonClickListener, this works on a copy of the host list.
		ArrayList list = new ArrayList(panel.controller.payTypeIds);
		// The account's string form is removed so it does not appear twice. Only the first match
		// is dropped, and nothing changes if the account is absent.
		list.remove("" + item.payAccount);
		// The string starts with the clicked account, followed by the remaining ids joined with
		// "#".
		String selec = "" + item.payAccount;

		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			String paytype = (String) iterator.next();
			selec += "#" + paytype;
		}

		ActionDispatcher.handleAction(panel, item, selec);

	}
}
