/*
 * Routes a tap on the denomination grid to CardPage.select with the tapped position. select
 * highlights that item and makes its value the card amount.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payplugin.card;

import android.view.View;
import android.widget.AdapterView;

final class DenoSelectListener implements AdapterView.OnItemClickListener {
    final CardPage owner;

    DenoSelectListener(CardPage page) {
        owner = page;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.select(position);
    }
}
