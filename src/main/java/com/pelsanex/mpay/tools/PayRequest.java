/*
 * Collects order parameters in a TreeMap, so keys come out sorted, then builds a key=value& query
 * string ending in signvalue. The signature is an MD5 over a fixed field order plus the wares key,
 * taken from raw values before escaping; isLegalSign checks a returned sign against an app key.
 */
package com.pelsanex.mpay.tools;

import android.text.TextUtils;

import com.pelsanex.mpay.secmgr.DesProxy;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class PayRequest {

    final static int EXORDER_MAX_LENGTH = 50;
    final static String EXORDERNO_ERRMSG = "exOrderNo can not longer than 50!";
    private final static String TAG_CPPRIVATEINFO = "cpprivateinfo";
    private final static String TAG_EXORDERNO = "exorderno";
    private final static String TAG_WARESID = "waresid";
    private final static String TAG_PRICE = "price";
    private final static String TAG_APPID = "appid";
    private final static String TAG_SIGNVALUE = "signvalue";
    private final static String TAG_QUANTITY = "quantity";

    private final static String SEPARATOR = "&";
    private final static String EQUALS = "=";

    private Map mParamMap = new TreeMap();

    /**
     * Builds the MD5 sign value of the order parameters and the wares key.
     */
    private String buildSignValue(Map params, String waresSignKey) {
        StringBuilder sb = new StringBuilder();

        // A missing entry turns into the text "null" here, so an absent value and the literal
        // string "null" in any case both become empty.
        String cpPrivateInfo = params.get(TAG_CPPRIVATEINFO) + "";
        if (TextUtils.isEmpty(cpPrivateInfo) || cpPrivateInfo.equalsIgnoreCase("null")) {
            cpPrivateInfo = "";
        }
        // Defaulting quantity writes 1 into the shared map, so it also appears in the query string
        // built afterwards.
        if (params.get(TAG_QUANTITY) == null) {
            params.put(TAG_QUANTITY, 1);
        }
        // Fields are joined with no separator, and any other absent field appends "null". Example:
        // waresid 5, exorderno A1, price 100, default quantity 1 and appid 9 give "5A110019"
        // before the key is appended.
        sb.append(params.get(TAG_WARESID)).append(cpPrivateInfo).append(params.get(TAG_EXORDERNO)).
                append(params.get(TAG_PRICE)).append(params.get(TAG_QUANTITY)).append(params.get(TAG_APPID));
        final String unsignValue = sb.toString();
        AppLogger.logDebug("unsignValue: " + unsignValue);
        return DesProxy.md5(unsignValue.trim() + waresSignKey);
    }

    // 返回为true 验证通过
    public static boolean isLegalSign(final String sign, final String payCode, final String appSignKey) {
        if (TextUtils.isEmpty(appSignKey)) {
            AppLogger.logDebug("应用秘钥为空，请检查!!");
            return false;
        }
        if (TextUtils.isEmpty(sign)) {
            AppLogger.logDebug("签名值为空，请检查!!");
            return false;
        }
        // The expected sign is the MD5 of key + payCode + key, compared ignoring case; a null
        // payCode is joined as "null".
        return DesProxy.md5(appSignKey + payCode + appSignKey).equalsIgnoreCase(sign);
    }

    public void addParam(String key, Object value) {
        if (key != null) {
            mParamMap.put(key, value);
        }
    }

    public String genSignedUrlParamString(String waresSignKey) {

        // The cast means exorderno must have been added as a String, or a ClassCastException is
        // thrown.
        String exOrderNoValue = (String) mParamMap.get(TAG_EXORDERNO);

        if (TextUtils.isEmpty(exOrderNoValue)) {
            AppLogger.logDebug("外部订单号不能为空");
            return null;
        }
        if (exOrderNoValue.length() > EXORDER_MAX_LENGTH) {
            AppLogger.logDebug("外部订单号长度不能超过" + EXORDER_MAX_LENGTH + "位");
            return null;
        }
        if (exOrderNoValue.contains(EQUALS) || exOrderNoValue.contains(SEPARATOR)) {
            AppLogger.logDebug("外部订单号不能包含" + EQUALS + "和" + SEPARATOR);
            return null;
        }
        final StringBuilder sb = new StringBuilder();
        if (TextUtils.isEmpty(waresSignKey)) {
            AppLogger.logDebug("商品私钥为空，请检查!!");
            return null;
        }
        final String signValue = buildSignValue(mParamMap, waresSignKey);

        Set keySet = mParamMap.keySet();
        Iterator it = keySet.iterator();
        while (it.hasNext()) {
            String key = it.next() + "";
            // '%' and '&' escaped, so that a value keeps its place; PayProxy.startPay reads them back
            String value = (mParamMap.get(key) + "").replace("%", "%25").replace("&", "%26");
            // Since '%' is escaped before '&', "a&b%" becomes "a%26b%25" and an existing "%26"
            // becomes "%2526", so decoding restores it exactly.
            sb.append(key).append(EQUALS).append(value).append(SEPARATOR);
        }

        // signvalue comes last, right after the trailing & of the final pair.
        sb.append(TAG_SIGNVALUE).append(EQUALS).append(signValue);

        return sb.toString();
    }

}
