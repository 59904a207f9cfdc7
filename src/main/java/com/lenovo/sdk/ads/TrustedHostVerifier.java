/*
 * Accepts a TLS hostname only if it contains the configured domain string and the platform's
 * default verifier also accepts it. Any other host is rejected outright.
 */
package com.lenovo.sdk.ads;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class TrustedHostVerifier implements HostnameVerifier {

    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public boolean verify(String s, SSLSession sslSession) {
        String companyDomainName = "ads.example";
        if (s.contains(companyDomainName)) {
            return PLATFORM_VERIFIER.verify(s, sslSession);
        }
        return false;
    }
}
