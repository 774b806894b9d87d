/*
 * Flips panel.expanded, the same flag ArrowToggleClickListener flips. It then makes content,
 * header and footer VISIBLE with the up arrow, or GONE with the down arrow. Only expanding records
 * tracker event 1202.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payview;

import android.view.View;

import com.pelsanex.pay.mobile.iapppaysecservice.utils.ResIdUtils;
import com.pelsanex.stats.Tracker;

final class ExpandToggleClickListener implements View.OnClickListener {
	final PayMainView panel;
	final View content;
	final View header;
	final View footer;
	
	/**
	 * After the panel, the argument order is content, then header, then footer.
	 */
	ExpandToggleClickListener(PayMainView view, View param, View param2, View param3) {
		panel = view;
		content = param;
		header = param2;
		footer = param3;
	}	
	
	@Override
	public final void onClick(View view) {
		// The flag is flipped before it is read, so each click alternates the state, starting from
		// whatever value the panel already holds.
		panel.expanded = !panel.expanded;
        if (panel.expanded) {
        	panel.cpArrow.setBackgroundDrawable(ResIdUtils.getDrawable("lpay_arrow_up"));
            content.setVisibility(View.VISIBLE);
            header.setVisibility(View.VISIBLE);
            footer.setVisibility(View.VISIBLE);
            Tracker.getInstance(panel.controller.activity).track(1202);
        } else {
        	panel.cpArrow.setBackgroundDrawable(ResIdUtils.getDrawable("lpay_arrow_down"));
            content.setVisibility(View.GONE);
            header.setVisibility(View.GONE);
            footer.setVisibility(View.GONE);
        }
	}
}
