/*
 * Holds the payment traffic's crypto helpers. DES in ECB mode with PKCS5 padding is keyed by the
 * first 8 UTF-8 bytes of a string, and its output is uppercase hex. MD5 digests, also uppercase
 * hex, are used for signatures and for the session public key. A shared SecureRandom produces key
 * ids, key parameters and session keys. encrypt and decrypt report failure as null, while digest
 * throws.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.utils;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 支付通讯加解密: 字符串密钥的 DES (十六进制密文), MD5 摘要与报文签名, 会话密钥
 */
public final class DesProxy {
    /** 密钥算法版本, 随 init 上报 */
    private static final int VERSION = 1;
    /**
     * One generator is shared by KeyParams and generateKeyId.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    public interface KeyCallback {
        String getPublicKey();

        String getPrivateKey();
    }

    /** init 上报的会话密钥: 私钥为新密钥, 公钥为其摘要 */
    public static final class KeyPair implements KeyCallback {
        /**
         * Generated once per KeyPair as 8 characters. getPublicKey recomputes its 32-character MD5
         * hex on each call.
         */
        private final String privateKey = KeyGenerator.generateKey();

        public String getPublicKey() {
            return digest(privateKey);
        }

        public String getPrivateKey() {
            return privateKey;
        }
    }

    public static final class KeyParams {
        /**
         * first is in 1..8. second is 64 or 128, each with even odds.
         */
        private final int first = RANDOM.nextInt(8) + 1;
        private final int second = RANDOM.nextInt(2) == 0 ? 64 : 128;

        public int getFirst() {
            return first;
        }

        public int getSecond() {
            return second;
        }
    }

    public static int getVersion() {
        return VERSION;
    }

    public static KeyParams getKeyParams() {
        return new KeyParams();
    }

    public static KeyPair getKeyPair() {
        return new KeyPair();
    }

    public static int generateKeyId() {
        // nextInt(MAX_VALUE - 1) gives 0..MAX_VALUE-2, and adding 1 gives 1..MAX_VALUE-1, so the
        // id is never 0 or negative.
        return RANDOM.nextInt(Integer.MAX_VALUE - 1) + 1;
    }

    public static String encrypt(String plain, String key) {
        try {
            // Any exception is logged and gives null. Output is 16 hex characters per 8-byte
            // block, so a 5-byte text pads to one block and gives 16 characters.
            return toHex(cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes("UTF-8")));
        } catch (Exception e) {
            Logger.error("encrypt " + e);
            return null;
        }
    }

    /** @return 明文, 密钥不对或密文无效时 null */
    public static String decrypt(String hex, String key) {
        try {
            // A trailing odd character is dropped by the division. Non-hex pairs throw
            // NumberFormatException, which is caught below and returns null.
            byte[] data = new byte[hex.length() / 2];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(data), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /** 会话密钥与账户, 以 init 时的会话私钥加密, 服务端据此取得会话密钥 */
    public static String encryptAccount(String desKey, String user, String password) {
        // A null user or password becomes empty before the three fields are joined with "|". Only
        // the first 8 bytes of the stored first key take part in encryption.
        return encrypt(desKey + "|" + (user == null ? "" : user) + "|" + (password == null ? "" : password),
                PayStore.getInstance().getFirstKey());
    }

    /** MD5, 大写十六进制 */
    public static String digest(String text) {
        try {
            // MD5 and UTF-8 are required on every Java platform, so the IllegalStateException is
            // only a guard. The result is always 32 uppercase hex characters.
            return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String process(String text) {
        return digest(text);
    }

    /**
     * The key is put on both sides of the digest before hashing, the same layout ServiceClient
     * uses for Body-Sign.
     */
    public static String processWithKey(String digest, String key) {
        return digest(key + digest + key);
    }

    public static String processWithKeys(String digest, String firstKey, String secondKey) {
        return digest(firstKey + digest + secondKey);
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] keyBytes = new byte[8];
        byte[] given = key.getBytes("UTF-8");
        // Shorter keys leave the remaining bytes zero and longer keys are cut to 8 bytes, so two
        // keys with the same first 8 bytes act as the same key.
        System.arraycopy(given, 0, keyBytes, 0, Math.min(8, given.length));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "DES"));
        return cipher;
    }

    private static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            // Masking with 0xff makes each byte unsigned, 0..255, so -1 prints as "FF" rather than
            // a negative number.
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
