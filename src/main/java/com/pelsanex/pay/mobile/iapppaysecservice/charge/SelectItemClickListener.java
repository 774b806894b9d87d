/*
 * Handles taps on the SmsAmountView amount grid. It restores the previously selected item's normal
 * look, highlights the tapped one, stores its position in owner.selectedIndex, and passes the
 * tapped item's numeric value to owner.onAmountSelected. owner.chargeInfo.type picks which of
 * three owner lists supplies that value, and each list is indexed by the same position as the
 * grid.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.charge;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.model.AmountItem;
import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.model.CardDenomination;
import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.model.DenominationItem;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.drawable.DrawableFactory;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.ResIdUtils;

final class SelectItemClickListener implements AdapterView.OnItemClickListener {
	final SmsAmountView owner;

	SelectItemClickListener(SmsAmountView view) {
		owner = view;
	}
	
	@Override
	public final void onItemClick(AdapterView view, View v, int position, long id) {	
		// -1 means nothing is selected yet, so the first tap skips the reset. Tapping the selected
		// item again resets it and then highlights it again.
		if (owner.selectedIndex  != -1) {
			View previousView = owner.itemGrid.getChildAt(owner.selectedIndex);
			View previousBtn = previousView.findViewById(ResIdUtils.getId("btn"));
            TextView previousText = (TextView)previousView.findViewById(ResIdUtils.getId("text"));
            Activity activity = owner.mainView.host.controller.activity;
            previousBtn.setBackgroundDrawable(DrawableFactory.createItemBackground());
            previousText.setTextColor(Color.parseColor("#535353"));
		}

        View view2 = owner.itemGrid.getChildAt(position);
        View btn = view2.findViewById(ResIdUtils.getId("btn"));
        TextView text = (TextView)view2.findViewById(ResIdUtils.getId("text"));
        btn.setBackgroundColor(Color.parseColor("#4cbc1b"));
        text.setTextColor(Color.parseColor("#ffffff"));        
        
        owner.selectedIndex = position;
        
        int num;
        // Type 13 reads denominationItems, 14 reads cardDenominations, and any other type reads
        // amountItems. Integer.parseInt throws NumberFormatException if the stored text is not a
        // whole number; "10" gives 10.
        if (owner.chargeInfo.type == 13) {
        	num = Integer.parseInt(((DenominationItem) owner.denominationItems.get(position)).value);
        } else if (owner.chargeInfo.type == 14){
        	num = Integer.parseInt(((CardDenomination) owner.cardDenominations.get(position)).value);
        } else {
        	num = Integer.parseInt(((AmountItem) owner.amountItems.get(position)).amount);
        }
        owner.onAmountSelected(num);
	}
}
