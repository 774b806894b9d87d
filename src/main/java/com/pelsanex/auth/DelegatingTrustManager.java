/*
 * An X509 trust manager that sends every client check, server check and accepted-issuer query to
 * the platform's default X509TrustManager. That delegate is found once, in the constructor, and
 * kept for the object's lifetime. TlsSocketFactory creates one of these for each factory and
 * installs it as the only trust manager of its TLS context, so the certificates seen by those
 * sockets are checked against the platform trust store.
 */
package com.pelsanex.auth;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Checks certificates with the platform's default trust manager.
 */
final class DelegatingTrustManager implements X509TrustManager {
    final TlsSocketFactory factory;
    private final X509TrustManager defaultTrustManager;
    
    DelegatingTrustManager(TlsSocketFactory factory)
            throws NoSuchAlgorithmException, KeyStoreException {
        this.factory = factory;
        this.defaultTrustManager = findDefaultTrustManager();
    }

    /**
     * Passing a null KeyStore makes the factory load the platform's default trust anchors, and the
     * first X509 manager it returns is used. If there is none, a KeyStoreException is thrown, so
     * construction fails instead of leaving a null delegate behind.
     */
    private static X509TrustManager findDefaultTrustManager()
            throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
        for (TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new KeyStoreException("No default X509TrustManager");
    }

    @Override
    public final void checkClientTrusted(
            java.security.cert.X509Certificate[] chain, String authType)
            throws CertificateException {
        this.defaultTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public final void checkServerTrusted(
            java.security.cert.X509Certificate[] chain, String authType)
            throws CertificateException {
        this.defaultTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public final java.security.cert.X509Certificate[] getAcceptedIssuers() {
        return this.defaultTrustManager.getAcceptedIssuers();
    }
}
