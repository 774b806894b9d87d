package com.pelsanex.pay.mobile.iapppaysecservice.payview;

import android.view.View;

import java.util.Iterator;

import com.pelsanex.pay.mobile.core.callback.PayResultCallback;
import com.pelsanex.pay.mobile.iapppaysecservice.flow.ActionDispatcher;

final class ClearSelectionClickListener implements View.OnClickListener {
	final PayResultCallback item;
	final PayMainView panel;

	ClearSelectionClickListener(PayMainView view, PayResultCallback param) {
		panel = view;
		item = param;
	}
	
	@Override
	public final void onClick(View view) {

		// Like RemoveSelectionClickListener, this changes the shared host list itself.
		panel.controller.payTypeIds.remove("" + item.payAccount);
		// The string starts with the clicked account, followed by the remaining ids joined with
		// "#".
		String selec = "" + item.payAccount;

		for (Iterator iterator = panel.controller.payTypeIds.iterator(); iterator.hasNext();) {
			String paytype = (String) iterator.next();
			selec += "#" + paytype;
		}

		ActionDispatcher.handleAction(panel, item, selec);

	}
}
