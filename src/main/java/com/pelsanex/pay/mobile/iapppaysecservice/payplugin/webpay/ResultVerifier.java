/*
 * Checks a payment notification string by parsing the outer ';'-separated pairs, taking the
 * 'notify' field and parsing its inner '&'-separated pairs. It then recomputes an MD5 signature
 * over those pairs with the configured pay key. The result is 2 when the signature matches and 0
 * in every other case, including empty input, a sign_method other than 1 and any parsing failure.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payplugin.webpay;

import android.content.Context;
import android.text.TextUtils;

import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;
import com.pelsanex.plat.MyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class ResultVerifier {
    public static int verifyNotify(String result) {
        int payResult = 0;
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject data = parseParams(result, ";");
                String notify = data.getString("notify");
                // The notify value is wrapped in one leading and one trailing character.
                JSONObject body = parseParams(notify.substring(1, notify.length() - 1), "&");
                String sign = body.getString("sign");
                body.remove("sign");
                String sign_method = body.getString("sign_method");
                // Only sign method 1 is verified; any other value leaves the result at 0.
                if (sign_method.equalsIgnoreCase("1")) {

                    Iterator<String> keys = body.keys();
                    List<String> lsParas = new ArrayList<>();
                    while (keys.hasNext()) {
                        String key = String.valueOf(keys.next());
                        lsParas.add(key + "=" + body.getString(key));
                    }

                    // The signed text is the remaining pairs as 'key=value', sorted in string
                    // order and each followed by '&', then 'key=' and the pay key. For example,
                    // pairs sign_method=1 and amt=5 with key K give 'amt=5&sign_method=1&key=K'.
                    Collections.sort(lsParas, new KeyComparator());

                    StringBuffer buf = new StringBuffer();
                    for (String paraString : lsParas) {
                        buf.append(paraString).append("&");
                    }
                    buf.append("key=");
                    Context context = MyApplication
                            .getInstance().getContext();
                    String key = PayConfigHelper.getInstance(context).getTenPayConfig().payKey;

                    buf.append(key);
                    String md5Sign = Md5Util.md5Hex(buf.toString());

                    // The hex comparison ignores case, so an uppercase sign also matches.
                    if (md5Sign.equalsIgnoreCase(sign)) {
                        payResult = 2;
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return payResult;
    }

    /**
     * Splits on the separator regex and, for each piece, uses the text before the first '=' as the
     * key and everything after it as the value, so values may contain '='. A repeated key keeps
     * its last value. A piece with no '=' throws, and the pairs parsed before it are still
     * returned.
     */
    private static JSONObject parseParams(String params, String regex) {
        JSONObject data = new JSONObject();
        try {
            String[] kvarray = params.split(regex);
            for (int i = 0; i < kvarray.length; i++) {
                String[] kvcsv = kvarray[i].split("=");
                data.put(kvcsv[0], kvarray[i].substring(kvcsv[0].length() + 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Plain String.compareTo ordering, applied to whole 'key=value' strings.
     */
    private static final class KeyComparator implements Comparator{
        private KeyComparator() {}

        @Override
        public final int compare(Object a, Object b) {
            String k1 = (String) a;
            String k2 = (String) b;
            return k1.compareTo(k2);
        }
    }
}
