/*
 * Makes an 8-character session DES key from a 62-character alphanumeric alphabet, each character
 * drawn independently.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.utils;

import java.security.SecureRandom;

/**
 * 会话 DES 密钥
 */
public final class KeyGenerator {
    private static final String CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String generateKey() {
        StringBuilder sb = new StringBuilder();
        // 8 ASCII characters are 8 UTF-8 bytes, exactly the key length DesProxy.cipher uses, so no
        // character is cut off.
        for (int i = 0; i < 8; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
