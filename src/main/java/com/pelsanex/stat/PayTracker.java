/*
 * Writes one "order ..." line into the shared StatRecorder list with the controller's app id, ware
 * id, external order number, pay type and total fee.
 */
package com.pelsanex.stat;

import com.pelsanex.pay.mobile.iapppaysecservice.flow.PayController;

/** Keeps the order each top-up request is sent for. */
public final class PayTracker {
    public static void track(PayController controller) {
        StatRecorder.keep("order appId=" + controller.appId + " waresId=" + controller.waresId
            + " exorderno=" + controller.exOrderNo + " payType=" + controller.payType + " fee=" + controller.totalFee);
    }
}
