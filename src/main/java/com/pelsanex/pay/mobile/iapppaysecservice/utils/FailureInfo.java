/*
 * Holds the activity, message and address to show when an SMS payment fails. checkTimeout measures
 * a query against a two-minute limit.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.utils;

import android.app.Activity;

import java.util.Date;

/**
 * 短信支付失败时提示的信息与地址; 作为查询计时器时判断是否超时
 */
public final class FailureInfo {
    /** 查询超过两分钟即超时 */
    private static final long TIMEOUT_MILLIS = 120 * 1000L;

    public final Activity activity;
    public final String failMsg;
    public final String failAddr;

    public FailureInfo(Activity activity, String failMsg, String failAddr) {
        this.activity = activity;
        this.failMsg = failMsg;
        this.failAddr = failAddr;
    }

    /** @return 1 超时, 0 未超时 */
    public int checkTimeout(Date start, Date end) {
        // The test is strictly greater than, so exactly 120000 ms gives 0 and 120001 ms gives 1.
        // An end before the start gives 0.
        return end.getTime() - start.getTime() > TIMEOUT_MILLIS ? 1 : 0;
    }
}
