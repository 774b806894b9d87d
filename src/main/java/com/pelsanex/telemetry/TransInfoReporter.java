/*
 * Writes transaction records to the shared StatRecorder. clearTransFlag empties the trans sign
 * that flush prints, and reportTransInfo keeps all TransInfo fields as one line; its controller
 * argument is not read.
 */
package com.pelsanex.telemetry;

import com.pelsanex.pay.mobile.iapppaysecservice.flow.PayController;
import com.pelsanex.stat.StatRecorder;

/** Transaction records of the cashier, kept in the StatRecorder store. */
public final class TransInfoReporter {
    /** A new cashier starts: the last transaction's sign no longer goes with what is flushed. */
    public static void clearTransFlag(PayController controller) {
        // StatRecorder.getInstance ignores the context, and the null sign prints as
        // "transSign=null" on the next flush.
        StatRecorder.getInstance(controller.activity).setTransSign(null);
    }

    public static void reportTransInfo(PayController controller, TransInfo info) {
        StatRecorder.keep("trans appId=" + info.appId + " waresId=" + info.waresId + " acid=" + info.acid
            + " appUseSeq=" + info.appUseSeq + " transFlag=" + info.transFlag + " sign=" + info.sign
            + " result=" + info.result + " localPricing=" + info.localPricing + " hasTrans=" + info.hasTrans
            + " transId=" + info.transId + " feeType=" + info.feeType + " fee=" + info.fee
            + " payType=" + info.payType);
    }
}
