/*
 * Runs when posted, giving the owner's first grid item the same highlight colors that
 * SelectItemClickListener gives a tapped item.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.charge;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.pelsanex.pay.mobile.iapppaysecservice.utils.ResIdUtils;

// 默认选中第一个
final class HighlightFirstItemRunnable implements Runnable {
	final SmsAmountView owner;

	HighlightFirstItemRunnable(SmsAmountView view) {
		owner = view;
	}
	
	@Override
	public final void run() {
		// The grid must already hold a child when this runs, and owner.selectedIndex is not
		// updated here.
		View view = owner.itemGrid.getChildAt(0);
        View btn = view.findViewById(ResIdUtils.getId("btn"));
        TextView text = (TextView)view.findViewById(ResIdUtils.getId("text"));
        btn.setBackgroundColor(Color.parseColor("#4cbc1b"));
        text.setTextColor(Color.parseColor("#ffffff"));
	}
}
