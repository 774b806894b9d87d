/*
 * Receives the answer to the card order placed by CardPage.submit. It passes the answer's order id
 * to CardPage.onOrdered, which starts the charge query.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payplugin.card;

import com.pelsanex.pay.mobile.iapppaysecservice.charge2.ResultListener;
import com.pelsanex.pay.mobile.response.PayResponse;

/**
 * 卡支付已受理: 应答带回订单号
 */
final class CardOrderListener implements ResultListener {
    final CardPage owner;

    CardOrderListener(CardPage page) {
        owner = page;
    }

    @Override
    public final void onResult(Object obj) {
        // The result object must be a PayResponse; any other type throws ClassCastException.
        owner.onOrdered(((PayResponse) obj).orderId);
    }
}
