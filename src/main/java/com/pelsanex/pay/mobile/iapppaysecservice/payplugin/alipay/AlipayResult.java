/*
 * Parses the plugin's answer into resultStatus and result. checkSign then verifies the result's
 * RSA signature with the public key from PayConfigHelper. The signed text is everything before
 * &sign_type, and the signature is the text between &sign=" and the final quote.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payplugin.alipay;

import android.app.Activity;
import android.text.TextUtils;

import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;

/**
 * The Alipay plugin's answer "resultStatus={..};memo={..};result={..}". The result holds the paid order
 * followed by &sign_type="RSA"&sign="..", signed by Alipay (config ali_alipay_public verifies it).
 */
public final class AlipayResult {
    public String resultStatus;
    private final String result;
    private final Activity activity;

    public AlipayResult(String content, Activity activity) {
        this.activity = activity;
        this.resultStatus = valueOf(content, "resultStatus={", false);
        this.result = valueOf(content, "result={", true);
    }

    /** The value in name{..}; the result's value runs to the last '}' as it may hold braces itself. */
    private static String valueOf(String content, String name, boolean toLast) {
        int start = content.indexOf(name);
        if (start < 0) {
            return null;
        }
        start += name.length();
        // For example, resultStatus={A};memo={B};result={C{D}} gives resultStatus A and result
        // C{D}; if no closing brace follows the name, the value is null.
        int end = toLast ? content.lastIndexOf('}') : content.indexOf('}', start);
        return end < start ? null : content.substring(start, end);
    }

    /** @return 0 no signed result, 1 the sign does not match, 2 the sign is good */
    public final int checkSign() {
        int signType = TextUtils.isEmpty(result) ? -1 : result.indexOf("&sign_type=");
        int sign = TextUtils.isEmpty(result) ? -1 : result.indexOf("&sign=\"");
        // A result that lacks either marker or does not end in a quote counts as unsigned and
        // returns 0 without reading the key.
        if (signType < 0 || sign < 0 || !result.endsWith("\"")) {
            return 0;
        }
        String publicKey = PayConfigHelper.getInstance(activity).getAliPayConfig().alipayPublicKey;
        return Rsa.verify(result.substring(0, signType),
                result.substring(sign + "&sign=\"".length(), result.length() - 1), publicKey) ? 2 : 1;
    }
}
