/*
 * The typed amount is checked only when no preset is selected (selectedIndex is -1). A failed
 * check ends the click; otherwise the page charges with its channel type.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.charge;

import android.view.View;

/**
 * 充值金额页的支付按钮: 手动输入的金额先经检查, 然后下单
 */
final class PayClickListener implements View.OnClickListener {
    final ChargeInputPage owner;

    PayClickListener(ChargeInputPage page) {
        owner = page;
    }

    @Override
    public final void onClick(View v) {
        if (owner.selectedIndex == -1 && !owner.validateAmount(owner.amountInput)) {
            return;
        }
        owner.startCharge(owner.channelType);
    }
}
