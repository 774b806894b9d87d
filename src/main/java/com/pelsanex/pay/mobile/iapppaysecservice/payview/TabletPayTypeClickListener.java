/*
 * Handles a tap on a pay channel in the tablet pay type layout. It reaches the main view through
 * the parent layout listener's owner and dispatches the channel with an id string that starts with
 * the clicked account.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payview;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

import com.pelsanex.pay.mobile.core.callback.PayChannel;
import com.pelsanex.pay.mobile.iapppaysecservice.flow.ActionDispatcher;

final class TabletPayTypeClickListener implements View.OnClickListener {
	final PayChannel item;
	final PayTypeLayoutListener parent;

	TabletPayTypeClickListener(PayTypeLayoutListener payTypeLayoutListener, PayChannel param) {
		parent = payTypeLayoutListener;
		item = param;
	}
	
	@Override
	public final void onClick(View view) {
        // Works on a copy, so host.payTypeIds keeps all its entries.
        ArrayList list = new ArrayList();

        // The cast expects payTypeIds to hold only strings; any other element type fails here with
        // ClassCastException.
        for (String paytype:(ArrayList<String>) parent.owner.controller.payTypeIds) {
            list.add(paytype);
        }

        // remove(Object) drops only the first matching string.
        list.remove("" + item.payAccount);
        // The clicked account goes first. With ids [3,1,5], clicking 1 sends "1#3#5".
        String selected = "" + item.payAccount;
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            String paytype = (String) iterator.next();
            selected += "#" + paytype;
        }
        // The dispatcher receives the main view, not the layout listener.
        ActionDispatcher.handleAction(parent.owner, item, selected);
	}
}
