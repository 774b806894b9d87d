package com.pelsanex.pay.mobile.iapppaysecservice.status;

/**
 * Result states handed to PayController.onAlipayResult.
 */
public final class PayStatus {
    /** Alipay's status of an order that was not paid */
    public static final String FAILED = "4000";
}
