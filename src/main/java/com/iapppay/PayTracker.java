/*
 * Turns one successful payment into a single line of space-separated key=value pairs kept by
 * StatRecorder. No field is checked, so a null appears as the text null.
 */
package com.iapppay;

import com.pelsanex.stat.StatRecorder;

/** Keeps each successful payment in the StatRecorder store. */
public final class PayTracker {
    public static void trackPaySuccess(String userKey, long payTime, String appId, int waresId, int quantity,
        int totalFee, String info, int feeType, String payType, String exOrderNo) {
        StatRecorder.keep("paySuccess uid=" + userKey + " time=" + payTime + " appId=" + appId + " waresId=" + waresId
            + " quantity=" + quantity + " fee=" + totalFee + " info=" + info + " feeType=" + feeType
            + " payType=" + payType + " exorderno=" + exOrderNo);
    }
}
