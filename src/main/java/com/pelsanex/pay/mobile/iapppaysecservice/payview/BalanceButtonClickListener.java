/*
 * Handles a pay channel button on PayMainView. It builds a '#'-joined list of pay type ids, with
 * the clicked channel's payAccount first and the others in the controller's order. It passes that
 * list with the channel to ActionDispatcher.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payview;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

import com.pelsanex.pay.mobile.core.callback.PayChannel;
import com.pelsanex.pay.mobile.iapppaysecservice.flow.ActionDispatcher;

final class BalanceButtonClickListener implements View.OnClickListener {
	final PayChannel item;
	final PayMainView panel;

	BalanceButtonClickListener(PayMainView view, PayChannel param) {
		panel = view;
		item = param;
	}
	
	@Override
	public final void onClick(View view) {
        // Works on a copy, so the host's list keeps all its entries for later clicks.
        ArrayList list = new ArrayList(panel.controller.payTypeIds);
        // remove(Object) drops only the first equal entry, and removes nothing when the id is not
        // listed.
        list.remove("" + item.payAccount);
        // The clicked account leads. With ids [3,1,5], clicking 1 sends "1#3#5".
        String select = "" + item.payAccount;
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            String paytype = (String) iterator.next();
            select += "#" + paytype;
        }
        ActionDispatcher.handleAction(panel, item, select);
	}
}
