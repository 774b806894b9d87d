/*
 * Builds time and amount text: an hour stamp, zero-trimmed decimals, and fen amounts shown in yuan
 * with a unit appended. The money helpers all go through one BigDecimal conversion.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.utils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间戳与金额文字
 */
public final class DeviceIdUtil {
    /** 当前小时 yyyyMMddHH, 本地计费记录的时间字段 */
    public static String currentHour() {
        // Uses the device's default time zone.
        return new SimpleDateFormat("yyyyMMddHH").format(new Date());
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** 去掉小数末尾的 0 和小数点 */
    public static String trimZeros(String number) {
        // Text without a decimal point is returned unchanged, so "100" keeps its zeros. With one,
        // "12.500" gives "12.5" and "3.00" gives "3." and then "3".
        if (number.indexOf('.') < 0) {
            return number;
        }
        return number.replaceAll("0+$", "").replaceAll("\\.$", "");
    }

    /** 分转元, 加单位 */
    public static String formatAmount(int fen, String unit) {
        // Moves the decimal point two places: 1250 gives 12.50, trimmed to "12.5", and 100 gives
        // "1". toPlainString avoids exponent notation after the trimming.
        return new BigDecimal(fen).movePointLeft(2).stripTrailingZeros().toPlainString() + unit;
    }

    public static String formatMoney(int fen, String unit) {
        return formatAmount(fen, unit);
    }

    public static String formatPrice(int fen, String unit) {
        return formatAmount(fen, unit);
    }

    public static String withPrefix(String prefix) {
        // Returns the prefix unchanged.
        return prefix;
    }
}
