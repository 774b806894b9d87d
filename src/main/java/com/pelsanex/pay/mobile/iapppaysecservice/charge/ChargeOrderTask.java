/*
 * Places a charge order for one channel and hands the placed order on. Types 17 and 18 skip
 * ordering here and go straight to the inherited submitOrder. Type 2 orders through its own task,
 * whose failures go to controller.onAlipayResult. Every other type orders through OrderFlow, which
 * calls onResult with the answer, and onResult starts that channel's task with the returned order
 * id. startPayment runs the controller's onChargeDone hook when it is set.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.charge;

import com.pelsanex.pay.mobile.iapppaysecservice.charge2.OrderFlow;
import com.pelsanex.pay.mobile.iapppaysecservice.charge2.ResultListener;
import com.pelsanex.pay.mobile.iapppaysecservice.flow.PayController;
import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.accountpay.PayTask;
import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayOrder;
import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayTask;
import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.quickpay.QuickPayTask;
import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.tenpay.TenPayTask;
import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.webpay.PayHandler;
import com.pelsanex.pay.mobile.protocol.request.PlaceOrderRequest;
import com.pelsanex.pay.mobile.response.PayResponse;

/**
 * 充值金额页的下单 (无支付记录), 交给 chargeType 所指的渠道: 1 支付宝, 2 财付通, 3 银联插件 (请求码 599),
 * 4 一键支付 (请求码 1002), 17/18 网页支付 (RequestType 17/18). 网页充值到账后通知充值完成,
 * 其余渠道的结果由 PayController 收下.
 */
final class ChargeOrderTask extends PayHandler implements ResultListener {
    final ChargeInputPage owner;
    final PayController controller;
    final int chargeType;
    final AlipayOrder order;
    final int amount;
    final String payData;

    ChargeOrderTask(ChargeInputPage owner, PayController controller, String accessToken, int chargeType,
            AlipayOrder order, int amount, String payData) {
        super(controller, accessToken, chargeType == 18 ? 2 : 1, order, false, amount, payData, null);
        this.owner = owner;
        this.controller = controller;
        this.chargeType = chargeType;
        this.order = order;
        this.amount = amount;
        this.payData = payData;
    }

    final void start() {
        if (chargeType == 17 || chargeType == 18) {
            submitOrder();
            return;
        }
        PlaceOrderRequest request = new PlaceOrderRequest();
        request.type = owner.itemType;
        request.amount = amount;
        // Subject and body joined by one space form the description; onResult builds the same text
        // as the title.
        request.description = order.subject + " " + order.body;
        request.payData = payData;
        if (chargeType != 2) {
            // Reached by every type except 2, 17 and 18; OrderFlow calls this object's onResult
            // once the order is placed.
            new OrderFlow().startHandling(controller, request, this);
            return;
        }
        // 财付通自己下单; 它的结果与支付宝充值的结果一样收下
        new TenPayTask(controller, request) {
            @Override
            public void onFailure(String channelName, String errorMsg) {
                controller.onAlipayResult(channelName, errorMsg);
            }
        }.start();
    }

    /** 订单已下: 交给渠道 */
    @Override
    public final void onResult(Object response) {
        String orderId = ((PayResponse) response).orderId;
        String title = order.subject + ' ' + order.body;
        if (chargeType == 1) {
            // amount is divided by 100 and shown with two decimals, e.g. 150 gives 1.50. The 2
            // before the point is a minimum width that the result always exceeds.
            order.totalAmount = String.format("%2.2f", amount / 100.0);
            new AlipayTask(controller, order, false, amount, payData, orderId).start();
        } else if (chargeType == 3) {
            new PayTask(controller, title, payData, orderId, amount, chargeType).submitOrder();
        } else {
            new QuickPayTask(controller, title, payData, orderId, amount, chargeType).submitOrder();
        }
    }

    @Override
    public final void startPayment() {
        // onChargeDone is optional; when it is null, startPayment does nothing.
        if (controller.onChargeDone != null) {
            controller.onChargeDone.run();
        }
    }
}
