/*
 * Moves the selection to the custom amount field when it gains focus. The hint drops to zero, the
 * highlighted cell gets its unselected look back and selectedIndex becomes -1; losing focus
 * changes nothing.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.charge;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.drawable.DrawableResources;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.ResIdUtils;

final class InputFocusListener implements View.OnFocusChangeListener {
    final ChargeInputPage owner;

    InputFocusListener(ChargeInputPage _page) {
        owner = _page;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            owner.inputFocused = true;
            owner.showAmountHint(0);
            if (owner.selectedIndex != -1) {
                View undenoRl = owner.denoGrid
                        .getChildAt(owner.selectedIndex);
                View undenoBtn = undenoRl
                        .findViewById(ResIdUtils.getId("btn"));
                TextView undenoText = (TextView) undenoRl
                        .findViewById(ResIdUtils.getId("text"));
                Activity context = owner.host.controller.activity;
                Drawable unselected = DrawableResources.unselectedBackground();
                undenoBtn.setBackgroundDrawable(unselected);
                undenoText.setTextColor(Color.parseColor("#535353"));
            }
            // -1 tells DenoItemClickListener that there is no cell to un-highlight. amountFen
            // keeps its last value until validateAmount runs.
            owner.selectedIndex = -1;
        }
    }
}
