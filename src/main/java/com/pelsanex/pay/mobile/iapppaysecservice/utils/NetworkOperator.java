/*
 * Static helpers read connectivity, telephony, package and storage state from a Context. carrierOf
 * maps either an MCC+MNC code or a phone number to one of three internal carrier codes, or 0 for
 * none, and the public isX methods compare against that code. Two public static flags gate the SMS
 * channels and are read directly by their getters. A synchronized counter gives notification ids.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;

/**
 * 网络, SIM 卡与运营商, 手机号, 设备标识, 本地标志位
 */
public final class NetworkOperator {
    /**
     * Internal codes, used only inside this class; carrierOf returns 0 when nothing matches.
     */
    private static final int MOBILE = 1;
    private static final int UNICOM = 2;
    private static final int TELECOM = 3;
    /** 短信通道 13 / 14 是否开通 */
    public static boolean channelOneEnabled = true;
    /**
     * Any code can change these flags; isChannelSupported and isOperatorTwo return this flag.
     */
    public static boolean channelTwoEnabled = true;
    /**
     * Starts at 0, so the first id handed out is 1.
     */
    private static int notifyId = 0;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager or no active network gives false. The check is the connected state,
        // not whether a server can be reached.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getImsi(Context context) {
        // Any exception, such as a SecurityException when the permission is missing, gives null.
        try {
            return telephony(context).getSubscriberId();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getImei(Context context) {
        try {
            return telephony(context).getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    /** 设备标识: IMEI, 取不到时为 android id 的摘要 */
    public static String getDeviceId(Context context) {
        String imei = getImei(context);
        // A null or empty IMEI falls back to the MD5 of the Android ID. String.valueOf turns a
        // null Android ID into the text "null" before hashing.
        if (imei == null || imei.length() == 0) {
            imei = DesProxy.digest(String.valueOf(android.provider.Settings.Secure.getString(
                    context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID)));
        }
        return imei;
    }

    public static String getPhoneNumber(Context context) {
        try {
            return telephony(context).getLine1Number();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean hasSimCard(Context context) {
        // Not wrapped in try, unlike the getters above. Only SIM_STATE_READY counts, so an absent,
        // locked or unknown SIM gives false.
        return telephony(context).getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static boolean hasSim(Context context) {
        return hasSimCard(context);
    }

    /** SIM 卡运营商 MCC+MNC */
    public static String getOperator(Context context) {
        return telephony(context).getSimOperator();
    }

    public static String getSimOperator(Context context) {
        return getOperator(context);
    }

    public static String getOperatorName(Context context) {
        return telephony(context).getNetworkOperatorName();
    }

    /**
     * 运营商: 给 MCC+MNC (460xx) 时按网络号, 给手机号时按号段
     */
    private static int carrierOf(String s) {
        if (s == null) {
            return 0;
        }
        // Only a 5-character string starting with 460 is treated as an operator code, and its last
        // two characters are the MNC. Anything else goes down the phone-number path.
        if (s.startsWith("460") && s.length() == 5) {
            String mnc = s.substring(3);
            // The codes are two digits separated by spaces, so contains matches only a whole code.
            // For example, "46001" gives "01", which is UNICOM.
            if ("00 02 04 07 08".contains(mnc)) return MOBILE;
            if ("01 06 09".contains(mnc)) return UNICOM;
            if ("03 05 11".contains(mnc)) return TELECOM;
            return 0;
        }
        // Non-digits are dropped. For example, "+86 139 1234 5678" gives the 13 digits
        // "8613912345678", the 86 is removed leaving "13912345678", and prefix 139 gives MOBILE.
        String number = s.replaceAll("[^0-9]", "");
        if (number.startsWith("86") && number.length() == 13) {
            number = number.substring(2);
        }
        // Only 11-digit numbers are classified; any other length, after the optional 86 is
        // stripped, gives 0.
        if (number.length() != 11) {
            return 0;
        }
        String prefix = number.substring(0, 3);
        // Each prefix is three digits separated by spaces, so contains acts as an exact prefix
        // match.
        if ("134 135 136 137 138 139 147 150 151 152 157 158 159 178 182 183 184 187 188 198".contains(prefix)) return MOBILE;
        if ("130 131 132 145 155 156 166 175 176 185 186".contains(prefix)) return UNICOM;
        if ("133 149 153 173 177 180 181 189 199".contains(prefix)) return TELECOM;
        return 0;
    }

    public static boolean isChinaMobile(String s) {
        return carrierOf(s) == MOBILE;
    }

    public static boolean isChinaUnicom(String s) {
        return carrierOf(s) == UNICOM;
    }

    public static boolean isChinaTelecom(String s) {
        return carrierOf(s) == TELECOM;
    }

    public static boolean isMobileCarrier(String s) {
        return isChinaMobile(s);
    }

    public static boolean isUnicomCarrier(String s) {
        return isChinaUnicom(s);
    }

    public static boolean isUnicom(String s) {
        return isChinaUnicom(s);
    }

    public static boolean isTelecom(String s) {
        return isChinaTelecom(s);
    }

    /** 是国内三家运营商之一 */
    public static boolean isOperatorMatch(String s) {
        return carrierOf(s) != 0;
    }

    public static boolean isChannelAvailable() {
        // Returns the channelOneEnabled flag; isOperatorOne returns the same value.
        return channelOneEnabled;
    }

    public static boolean isOperatorOne() {
        return isChannelAvailable();
    }

    public static boolean isChannelSupported() {
        return channelTwoEnabled;
    }

    public static boolean isOperatorTwo() {
        return isChannelSupported();
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 requests only basic package info. A missing package gives false, and other
            // exceptions propagate.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isSdcardAvailable() {
        // Only MEDIA_MOUNTED counts, so read-only or removed storage gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * synchronized, so concurrent callers get distinct ids. The value is pre-incremented and wraps
     * to negative after Integer.MAX_VALUE.
     */
    public static synchronized int nextNotifyId() {
        return ++notifyId;
    }

    /** 默认配置 pay_default 中的标志位 */
    public static String readFlag(Context context, String key) {
        // Opens a new ConfigStore on pay_default on each call. A missing key gives "".
        return new ConfigStore(context).getString(key, "");
    }
}
