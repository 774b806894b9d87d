/*
 * Writes all SDK logs under one tag. The three-argument forms join their parts as tag.method: msg,
 * and log and trace are only debug. mask shortens secrets before they are logged.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.utils;

import android.util.Log;

/**
 * 支付SDK日志
 */
public final class Logger {
    public static final String TAG = "pay_sdk";

    public static void debug(String msg) {
        // String.valueOf makes a null message print as "null" instead of failing.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String method, String msg) {
        debug(line(tag, method, msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(String tag, String method, String msg) {
        info(line(tag, method, msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void log(String msg) {
        debug(msg);
    }

    public static void log(String tag, String method, String msg) {
        debug(tag, method, msg);
    }

    public static void trace(String tag, String method, String msg) {
        debug(tag, method, msg);
    }

    /** 日志中隐藏密钥等: 只留首尾各两位 */
    public static String mask(String secret) {
        // Null values and values of up to 4 characters are fully hidden, so short secrets reveal
        // nothing.
        if (secret == null || secret.length() <= 4) {
            return "****";
        }
        StringBuilder sb = new StringBuilder(secret.substring(0, 2));
        // Longer values keep their length. "abcdef12" becomes "ab****12".
        for (int i = 2; i < secret.length() - 2; i++) {
            sb.append('*');
        }
        return sb.append(secret.substring(secret.length() - 2)).toString();
    }

    private static String line(String tag, String method, String msg) {
        return tag + "." + method + ": " + msg;
    }
}
