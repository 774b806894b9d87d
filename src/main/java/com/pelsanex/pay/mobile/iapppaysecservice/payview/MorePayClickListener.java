/*
 * Opens the page that lists more pay types. It reports event 1205 with the current selection,
 * which is either the selected channel's account or the pay type ids joined by "#", then reports
 * 1301. Finally it pushes the current page onto the stack and shows a new PayTypePage.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payview;

import android.view.View;

import java.util.Iterator;

import com.pelsanex.pay.mobile.iapppaysecservice.ui.PayTypePage;
import com.pelsanex.stats.Tracker;

final class MorePayClickListener implements View.OnClickListener {
	final PayMainView owner;

	MorePayClickListener(PayMainView view) {
		owner = view;
	}
	
	@Override
	public final void onClick(View v) {
        // Stays "" when there is no selected schema and payTypeIds is empty.
        String selected = "";
        if (owner.controller.selectedChannel != null) {
            // A selected channel wins. Its account alone is reported, and the id list is not read.
            selected += owner.controller.selectedChannel.payAccount;
        } else if (owner.controller.payTypeIds.isEmpty() == false) {
            for (Iterator iterator = owner.controller.payTypeIds.iterator(); iterator.hasNext();) {
                selected += "#" + (String) iterator.next();
            }
            // Drops the leading "#": ["3","1"] builds "#3#1" and becomes "3#1".
            selected = selected.substring(1);
        }
		Tracker.getInstance(owner.controller.activity).track(1205, selected);
        Tracker.getInstance(owner.controller.activity).track(1301);

        // The current page is pushed before it is replaced, so it can be restored from the stack.
        owner.pageStack.push(owner.currentPage);
        PayTypePage page = new PayTypePage(owner);
        page.renderTitleBar(0);
        owner.currentPage = page.holder;
        // The position is the same number as the second tracker event sent above.
        owner.currentPage.position = 1301;
	}
}
