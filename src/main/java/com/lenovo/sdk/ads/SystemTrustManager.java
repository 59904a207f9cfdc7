/*
 * An X509TrustManager that sends every check to the platform's default trust manager. Each
 * instance looks that manager up once, through TrustManagerFactory with the default algorithm. If
 * the lookup finds none or throws, the delegate stays null. Both trust checks then throw
 * CertificateException, rejecting every chain, and getAcceptedIssuers returns an empty array.
 */
package com.lenovo.sdk.ads;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

// 使用系统默认的证书校验
final class SystemTrustManager implements X509TrustManager {

    private final X509TrustManager delegate = findSystemTrustManager();

    private static X509TrustManager findSystemTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trusted certificates.
            factory.init((KeyStore) null);
            // The first X509TrustManager in the list is used, and other manager types are skipped.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // 无可用的系统实现时拒绝所有证书
        }
        return null;
    }

    /**
     * Both check methods go through here, so a missing delegate fails the check instead of
     * throwing NullPointerException.
     */
    private X509TrustManager requireDelegate() throws CertificateException {
        if (delegate == null) {
            throw new CertificateException("no system trust manager");
        }
        return delegate;
    }

    @Override
    public void checkClientTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
        requireDelegate().checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
        requireDelegate().checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return delegate != null ? delegate.getAcceptedIssuers() : new X509Certificate[0];
    }
}
