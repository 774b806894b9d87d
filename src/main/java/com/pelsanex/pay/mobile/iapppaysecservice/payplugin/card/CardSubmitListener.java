/*
 * Routes a tap on the pay button to CardPage.submit, which checks the inputs and places the card
 * order.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payplugin.card;

import android.view.View;

final class CardSubmitListener implements View.OnClickListener {
    final CardPage owner;

    CardSubmitListener(CardPage page) {
        owner = page;
    }

    @Override
    public final void onClick(View v) {
        owner.submit();
    }
}
