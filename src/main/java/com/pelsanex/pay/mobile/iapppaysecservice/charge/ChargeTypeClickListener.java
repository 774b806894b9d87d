/*
 * Bound to one channel item; a click hands that item to the page's startCharge, so each button
 * keeps its own item.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.charge;

import android.view.View;

import com.pelsanex.pay.mobile.core.callback.PayChannel;

/**
 * 充值方式按钮: 进入该方式的充值页面
 */
final class ChargeTypeClickListener implements View.OnClickListener {
    final ChargeTypePage owner;
    final PayChannel item;

    ChargeTypeClickListener(ChargeTypePage page, PayChannel item) {
        owner = page;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        owner.startCharge(item);
    }
}
