package com.pelsanex.pay.mobile.iapppaysecservice.payview;

import android.view.View;

import java.util.Iterator;

import com.pelsanex.pay.mobile.core.callback.PayResultCallback;
import com.pelsanex.pay.mobile.iapppaysecservice.flow.ActionDispatcher;

final class RemoveSelectionClickListener implements View.OnClickListener {
	final PayResultCallback item;
	final PayMainView panel;

	RemoveSelectionClickListener(PayMainView view, PayResultCallback param) {
		panel = view;
		item = param;
	}
	
	@Override
	public final void onClick(View view) {
        // Removes the clicked account from the host's own list, so later clicks and joins see the
        // shorter list.
        panel.controller.payTypeIds.remove("" + item.payAccount);
        // The clicked account leads. With ids [3,1,5], clicking 1 sends "1#3#5" and leaves [3,5].
        String select = "" + item.payAccount;
        for (Iterator iterator = panel.controller.payTypeIds.iterator(); iterator.hasNext();) {
            String paytype = (String) iterator.next();
            select += "#" + paytype;
        }
        ActionDispatcher.handleAction(panel, item, select);
	}
}
