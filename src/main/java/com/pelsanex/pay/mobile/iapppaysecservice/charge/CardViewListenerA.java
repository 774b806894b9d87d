package com.pelsanex.pay.mobile.iapppaysecservice.charge;

import com.pelsanex.pay.mobile.core.callback.PayChannel;

/**
 * 充值方式按钮, 同 {@link PayButtonListenerA}
 */
final class CardViewListenerA extends PayButtonListenerA {
    CardViewListenerA(ChargeTypePage page, PayChannel item) {
        super(page, item);
    }
}
