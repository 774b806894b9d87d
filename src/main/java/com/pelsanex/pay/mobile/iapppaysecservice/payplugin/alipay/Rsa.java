/*
 * Makes and checks SHA1withRSA signatures over the UTF-8 bytes of a string, with keys and
 * signatures passed as Base64 text. sign and verify use the same digest and byte encoding, so a
 * signature from sign verifies against the matching public key. Neither method throws: any failure
 * is logged and turned into null or false.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payplugin.alipay;

import android.util.Base64;

import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * RSA (SHA1withRSA) signatures of Alipay order and result strings; keys and signatures are Base64.
 */
public final class Rsa {
    /** The signature of the content with a PKCS#8 private key, or null when it cannot be made. */
    public static String sign(String content, String privateKey) {
        try {
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(key);
            signature.update(content.getBytes("UTF-8"));
            // NO_WRAP yields the signature as one line of Base64 with no line breaks.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.log("Rsa", "sign()", e.toString());
            // Bad key text, an unknown algorithm and a signing error all end here, so callers must
            // handle a null signature.
            return null;
        }
    }

    /** Whether the signature of the content matches the X.509 public key. */
    public static boolean verify(String content, String sign, String publicKey) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initVerify(key);
            signature.update(content.getBytes("UTF-8"));
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            Logger.log("Rsa", "verify()", e.toString());
            // A malformed key or signature is reported as false, the same as a signature that does
            // not match.
            return false;
        }
    }
}
