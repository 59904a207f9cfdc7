/*
 * X509TrustManager that sends client and server certificate checks to the platform's default trust
 * manager, built from the system trust store, and reports no accepted issuers.
 */
package com.briririx.ssp.base.core.net.ssl.trust;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * @Description: 按系统默认信任库校验证书
 */

public final class TrustAllManager implements X509TrustManager
{
    /**
     * A new factory is created on every check, and a null KeyStore makes init use the system
     * default store. The first X509TrustManager found is returned, and any setup failure is
     * rethrown as CertificateException, so the chain is rejected.
     */
    private static X509TrustManager defaultTrustManager() throws CertificateException
    {
        try
        {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers())
            {
                if (manager instanceof X509TrustManager)
                {
                    return (X509TrustManager) manager;
                }
            }
        }
        catch (GeneralSecurityException e)
        {
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager");
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException
    {
        defaultTrustManager().checkClientTrusted(x509Certificates, s);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException
    {
        defaultTrustManager().checkServerTrusted(x509Certificates, s);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers()
    {
        // Returns an empty array rather than the default manager's list of issuers.
        return new X509Certificate[0];
    }
}
