/*
 * Binds an AlipayTask to the AlipayAction that created it. The false flag, amount, payData and
 * order id go straight to the AlipayTask constructor, and no behaviour is overridden.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.flow;

import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayOrder;
import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayTask;

final class AlipayStep extends AlipayTask {
    final AlipayAction owner;

    AlipayStep(AlipayAction owner, PayController controller, AlipayOrder order, int totalFee, String payData, String orderId) {
        super(controller, order, false, totalFee, payData, orderId);
        this.owner = owner;
    }
}
