/*
 * X509 trust manager that checks server certificate chains against the platform's default trust
 * manager, which it looks up afresh for each check.
 */
package com.lenovo.sdk.ads;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class ServerTrustManager implements X509TrustManager {
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String method) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String method) throws CertificateException {
        defaultTrustManager().checkServerTrusted(chain, method);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return null;
    }

    // 使用系统默认的证书校验
    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trust anchors; the first
            // X509TrustManager it yields is used.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Lookup failures are rethrown as CertificateException, so the chain is rejected
            // rather than accepted.
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager");
    }
}
