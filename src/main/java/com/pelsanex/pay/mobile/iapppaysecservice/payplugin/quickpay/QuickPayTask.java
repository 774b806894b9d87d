/*
 * Hands a pay or top-up to an external bind-card activity by implicit intent, carrying the order
 * fields and the controller's extraInfo. Before launching, it stores on the controller what
 * handling the result needs: the order id for a pay, or the amount for a top-up. The answer comes
 * back through the activity's onActivityResult, where the request code tells the two cases apart.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payplugin.quickpay;

import android.content.Intent;

import com.pelsanex.pay.mobile.iapppaysecservice.flow.PayController;
import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.accountpay.PayTask;

/**
 * Quick pay with a bound bank card: opens the bind-card activity for a result, request code 1001 to pay or
 * 1002 to top up (chargeType other than 0). PayController.onActivityResult reads the answer: result 0 paid,
 * 99 cancelled, extra "BindCardInfo" for a newly bound card. Same order fields as PayTask.
 */
public class QuickPayTask extends PayTask {
    static final String ACTION_BIND_CARD_PAY = "com.pelsanex.ebpay.action.BIND_CARD_PAY";
    static final int REQUEST_PAY = 1001;
    static final int REQUEST_CHARGE = 1002;

    public QuickPayTask(PayController controller, String title, String payData, String orderId, int totalFee,
            int chargeType) {
        super(controller, title, payData, orderId, totalFee, chargeType);
    }

    @Override
    public void submitOrder() {
        Intent intent = new Intent(ACTION_BIND_CARD_PAY).putExtra("title", title).putExtra("payData", payData)
                .putExtra("orderId", orderId).putExtra("totalFee", totalFee)
                .putExtra("cardInfo", controller.extraInfo);
        // chargeType 0 means a pay; any other value means a top-up.
        if (chargeType == 0) {
            controller.lastTransId = orderId;
            controller.activity.startActivityForResult(intent, REQUEST_PAY);
        } else {
            controller.chargeUnitAmount = totalFee;
            controller.activity.startActivityForResult(intent, REQUEST_CHARGE);
        }
        // onComplete runs right after the launch, before any result arrives.
        onComplete();
    }
}
