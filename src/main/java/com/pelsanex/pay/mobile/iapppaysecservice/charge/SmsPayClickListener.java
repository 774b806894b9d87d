/*
 * Click handler for the SMS page's pay button; every click calls the page's pay and so places
 * another order.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.charge;

import android.view.View;

final class SmsPayClickListener implements View.OnClickListener {
    final SmsChargePage owner;

    SmsPayClickListener(SmsChargePage page) {
        owner = page;
    }

    @Override
    public final void onClick(View v) {
        owner.pay();
    }
}
