/*
 * Computes a lowercase hexadecimal MD5 digest of a string encoded as GBK. It returns null for null
 * input or when encoding or digest setup fails.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payplugin.webpay;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
    private static char[] HEX_DIGITS = {'0', '1', '2', '3',
            '4', '5', '6', '7',
            '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f'};
    
    public static String md5Hex(final String value) {
        String hex = null;
        try {
            if (value != null) {
                byte[] bytes = value.getBytes("GBK");
                hex = digestToHex(bytes);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return hex;
    }
    
    private static synchronized String digestToHex(final byte[] data) {
        String digestStr = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(data);
            byte[] result = digest.digest();
            StringBuilder sb = new StringBuilder();
            // Each byte is masked to 0-255 and OR-ed with 0xFFFFFF00, which forces an eight-digit
            // hex string, and only its last two digits are kept, so leading zeros survive. For
            // example, byte 0x0A gives 'ffffff0a' and then '0a', so a digest always yields 32
            // characters.
            for (int i = 0; i < result.length; ++i)
                sb.append(Integer.toHexString(0xFFFFFF00 | result[i] & 0xFF)
                        .substring(6));
            digestStr = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return digestStr;
    }
}
