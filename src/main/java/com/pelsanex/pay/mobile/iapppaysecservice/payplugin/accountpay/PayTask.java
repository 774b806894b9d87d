/*
 * Starts a UnionPay UPOMP payment for one order. submitOrder wraps the order id, amount, title and
 * payData into the plugin's LanchPay.Req XML. It then launches the plugin with a request code that
 * tells a payment apart from a top-up when the result comes back.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payplugin.accountpay;

import com.pelsanex.pay.mobile.iapppaysecservice.flow.PayController;
import com.unionpay.upomp.bypay.util.UPOMP;

/**
 * Account (bank card) pay through the UnionPay UPOMP plugin: request code 699 to pay or 599 to top up
 * (chargeType other than 0). PayController.onActivityResult reads the plugin's answer (UPOMP.getPayResult()).
 */
public class PayTask {
    static final int REQUEST_PAY = 699;
    static final int REQUEST_CHARGE = 599;

    protected final PayController controller;
    protected final String title;
    protected final String payData;
    protected final String orderId;
    protected final int totalFee;
    protected final int chargeType;

    public PayTask(PayController controller, String title, String payData, String orderId, int totalFee,
            int chargeType) {
        this.controller = controller;
        this.title = title;
        this.payData = payData;
        this.orderId = orderId;
        this.totalFee = totalFee;
        this.chargeType = chargeType;
    }

    /** Called once the order is with the plugin. */
    public void onComplete() {
    }

    public void submitOrder() {
        // Values are inserted as they are: totalFee fills the amount element and payData the sign
        // element.
        String order = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><upomp application=\"LanchPay.Req\">"
                + "<merchantOrderId>" + orderId + "</merchantOrderId><merchantOrderAmt>" + totalFee
                + "</merchantOrderAmt><merchantOrderDesc>" + title + "</merchantOrderDesc><sign>" + payData
                + "</sign></upomp>";
        // The controller keeps the order id for a payment and the amount for a top-up, ready for
        // when the plugin answers.
        if (chargeType == 0) {
            controller.lastOrderId = orderId;
            UPOMP.startPay(controller.activity, order, REQUEST_PAY);
        } else {
            controller.chargeUnitAmount = totalFee;
            UPOMP.startPay(controller.activity, order, REQUEST_CHARGE);
        }
        // Runs right after the plugin is launched, not after it answers, so overrides must not
        // expect a result yet.
        onComplete();
    }
}
