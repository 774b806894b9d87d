/*
 * Handles a tap on a denomination cell. It clears the custom amount, moves the highlight from the
 * previously selected cell to the tapped one and makes the tapped value the page's amount in fen.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.charge;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.drawable.DrawableResources;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.ResIdUtils;

final class DenoItemClickListener implements AdapterView.OnItemClickListener {
    final ChargeInputPage owner;

    DenoItemClickListener(ChargeInputPage _page) {
        owner = _page;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View itemView, int position,
                                  long id) {
        this.owner.inputFocused = false;
        this.owner.denoGrid.requestFocus();
        if (this.owner.channelType != 3) { // 选中面值时清空手动输入的金额
            // Clearing the field fires AmountTextWatcher, which shows a zero hint; the
            // showAmountHint call below runs later and overwrites it.
            this.owner.amountInput.setText("");
        }
        // -1 means the custom field held the selection, so there is no cell to restore.
        if (this.owner.selectedIndex != -1) {
            // position and selectedIndex are used as child indices, which match adapter positions
            // only while the first visible cell is item 0.
            View undenoRl = this.owner.denoGrid
                    .getChildAt(this.owner.selectedIndex);
            View undenoBtn = undenoRl.findViewById(ResIdUtils.getId("btn"));
            TextView undenoText = (TextView) undenoRl
                    .findViewById(ResIdUtils.getId("text"));
            Activity context = this.owner.host.controller.activity;
            Drawable unselected = DrawableResources.unselectedBackground();
            undenoBtn.setBackgroundDrawable(unselected);
            undenoText.setTextColor(Color.parseColor("#535353"));
        }

        View denoRl = this.owner.denoGrid.getChildAt(position);
        View denoBtn = denoRl.findViewById(ResIdUtils.getId("btn"));
        TextView denoText = (TextView) denoRl
                .findViewById(ResIdUtils.getId("text"));
        ChargeInputPage.setItemColorByType(owner.itemType, denoBtn);
        denoText.setTextColor(Color.parseColor("#ffffff"));
        this.owner.selectedIndex = position;
        // For example, a 50 yuan cell gives 5000 fen for both the hint and amountFen.
        int targetAmount = ((int) this.owner.denoValues.get(position)) * 100;
        this.owner.showAmountHint(targetAmount);
        this.owner.amountFen = targetAmount;
    }
}
