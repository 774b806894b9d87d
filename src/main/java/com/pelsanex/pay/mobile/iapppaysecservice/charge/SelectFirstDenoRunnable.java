/*
 * Highlights the first denomination cell once the posted message runs, matching the page's initial
 * selectedIndex of 0 and its amountFen taken from the first value.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.charge;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.pelsanex.pay.mobile.iapppaysecservice.utils.ResIdUtils;

final class SelectFirstDenoRunnable implements Runnable {
    final ChargeInputPage owner;

    SelectFirstDenoRunnable(ChargeInputPage _page) {
        owner = _page;
    }

    @Override
    public final void run() {
        // Needs the grid to already have a child at index 0.
        View selectedDeno = this.owner.denoGrid.getChildAt(0);
        View denoBtn = selectedDeno.findViewById(ResIdUtils.getId("btn"));
        TextView denoText = (TextView) selectedDeno.findViewById(ResIdUtils
                .getId("text"));
        ChargeInputPage.setItemColorByType(owner.itemType, denoBtn);
        denoText.setTextColor(Color.parseColor("#ffffff"));
    }
}
