/*
 * Delegates client and server certificate checks to the platform's default X.509 trust manager,
 * which is looked up once when the class loads. That delegate comes from a TrustManagerFactory
 * initialized with a null key store, which makes the factory use the system default trust store.
 * If the factory offers no X.509 manager, class loading fails with IllegalStateException.
 * getDefaultCertificates exposes the delegate itself.
 */
package com.zebra.rfid.api3;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class CustomTrustManager implements X509TrustManager {
    static TrustManagerFactory trustManagerFactory;
    /**
     * Assigned during static initialization, so a lookup failure surfaces as an initialization
     * error on first use of the class.
     */
    private static final X509TrustManager defaultTrustManager = getSystemTrustManager();

    private static X509TrustManager getSystemTrustManager() {
        X509TrustManager defaultTrustManager = null;
        TrustManagerFactory factory = null;
        try {
            factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("Should never happen");
        }
        try {
            factory.init((KeyStore) null);
        } catch (KeyStoreException e) {
            throw new IllegalStateException("Should never happen");
        }
        TrustManager[] trustManagers = factory.getTrustManagers();
        // When the factory returns several X.509 managers, the last one in the array is kept.
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                defaultTrustManager = (X509TrustManager) trustManager;
            }
        }

        if (defaultTrustManager == null) {
            throw new IllegalStateException("Should never happen");
        }
        return defaultTrustManager;
    }


    /**
     * Both check methods pass the chain and auth type straight to the delegate, which throws
     * CertificateException when the chain is not trusted.
     */
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        defaultTrustManager.checkClientTrusted(chain, authType);
    }

    /**
     * Returns an empty array instead of the delegate's issuers; the delegate, with its own issuer
     * list, is reachable through getDefaultCertificates.
     */
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[]{};
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        defaultTrustManager.checkServerTrusted(chain, authType);
    }

    public X509TrustManager getDefaultCertificates() {
        return defaultTrustManager;
    }


}
