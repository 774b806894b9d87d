package com.pelsanex.pay.mobile.iapppaysecservice.charge;

import com.pelsanex.pay.mobile.core.callback.PayResultCallback;

/**
 * 充值方式按钮, 同 {@link PayButtonListenerA}
 */
final class PayButtonListenerB extends PayButtonListenerA {
    PayButtonListenerB(ChargeTypePage page, PayResultCallback item) {
        super(page, item);
    }
}
