/*
 * Each click flips PayMainView's expanded flag and shows or hides three views to match. It swaps
 * the arrow drawable between up and down, and records tracker event 1202 only when expanding.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payview;

import android.view.View;

import com.pelsanex.pay.mobile.iapppaysecservice.utils.ResIdUtils;
import com.pelsanex.stats.Tracker;

final class ArrowToggleClickListener implements View.OnClickListener {
	final View content;
	final View footer;
	final View header;
	final PayMainView panel;

	/**
	 * The second view argument becomes header and the third becomes footer, which differs from the
	 * field declaration order.
	 */
	ArrowToggleClickListener(PayMainView view, View param, View param2, View param3) {
		panel = view;
		content = param;
		header = param2;
		footer = param3;
	}
	
	@Override
	public final void onClick(View view) {
		panel.expanded = !panel.expanded;
        if (panel.expanded) {
            panel.cpArrow.setBackgroundDrawable(ResIdUtils.getDrawable("lpay_arrow_up"));
            content.setVisibility(View.VISIBLE);
            header.setVisibility(View.VISIBLE);
            footer.setVisibility(View.VISIBLE);
            Tracker.getInstance(panel.controller.activity).track(1202);
        } else {
            panel.cpArrow.setBackgroundDrawable(ResIdUtils.getDrawable("lpay_arrow_down"));
            // GONE, unlike INVISIBLE, also frees the space the hidden views took in the layout.
            content.setVisibility(View.GONE);
            header.setVisibility(View.GONE);
            footer.setVisibility(View.GONE);
        }
	}
}
