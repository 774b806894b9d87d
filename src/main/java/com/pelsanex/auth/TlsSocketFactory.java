/*
 * An Apache SSLSocketFactory subclass whose sockets come from its own TLS SSLContext rather than
 * from the superclass. That context is initialised with a single DelegatingTrustManager, so peer
 * certificates are checked against the platform's default trust store.
 */
package com.pelsanex.auth;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

final class TlsSocketFactory extends SSLSocketFactory {
    SSLContext sslContext;

    public TlsSocketFactory(KeyStore truststore)
            throws NoSuchAlgorithmException, KeyManagementException,
            KeyStoreException, UnrecoverableKeyException {
        super(truststore);

        this.sslContext = SSLContext.getInstance("TLS");

        // Built after super() so that this can be passed in, and the trust manager keeps that
        // reference.
        TrustManager tm = new DelegatingTrustManager(this);

        this.sslContext.init(null, new TrustManager[] { tm }, null);
    }

    @Override
    public final Socket createSocket() throws IOException {
        // Returns an unconnected TLS socket, which the caller connects later.
        return this.sslContext.getSocketFactory().createSocket();
    }

    @Override
    public final Socket createSocket(Socket socket, String host, int port,
            boolean autoClose) throws IOException, UnknownHostException {
        // Layers TLS over a socket that is already connected. The inherited hostname verifier then
        // checks the peer certificate against host and throws an IOException on a mismatch, before
        // the socket is returned.
        SSLSocket sslSocket = (SSLSocket) this.sslContext.getSocketFactory().createSocket(socket, host,
                port, autoClose);
        // the host name check of the inherited factory
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }

}
