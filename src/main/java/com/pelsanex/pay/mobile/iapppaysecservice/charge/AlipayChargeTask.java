package com.pelsanex.pay.mobile.iapppaysecservice.charge;

import com.pelsanex.pay.mobile.iapppaysecservice.flow.PayController;
import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayOrder;
import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.webpay.PayHandler;

/**
 * 充值金额页的下单: 网页支付充值 (无支付记录), 到账后通知充值完成
 */
final class AlipayChargeTask extends PayHandler {
    final ChargeInputPage owner;
    final PayController controller;

    AlipayChargeTask(ChargeInputPage owner, PayController controller, String accessToken, int chargeType,
            AlipayOrder order, int amount, String payData) {
        super(controller, accessToken, chargeType, order, false, amount, payData, null);
        this.owner = owner;
        this.controller = controller;
    }

    final void start() {
        submitOrder();
    }

    @Override
    public final void startPayment() {
        if (controller.onChargeDone != null) {
            controller.onChargeDone.run();
        }
    }
}
