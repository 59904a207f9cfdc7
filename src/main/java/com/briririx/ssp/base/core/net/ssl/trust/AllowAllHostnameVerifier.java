/*
 * Hostname check that passes every call to the platform's default HostnameVerifier from
 * HttpsURLConnection, looked up fresh each time.
 */
package com.briririx.ssp.base.core.net.ssl.trust;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * @Description: 按系统默认规则校验host
 */

public final class AllowAllHostnameVerifier implements HostnameVerifier
{
    @Override
    public final boolean verify(String hostname, SSLSession session)
    {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
