package com.jd.ad.sdk.net;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Rejects an empty host and any host in HostConfig.blockedHosts; every other host gets the
 * platform default hostname check.
 */
public class BlockedHostVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String host, SSLSession sslSession) {
        // An empty or null host is rejected before the block list is read.
        if (TextUtils.isEmpty(host)) {
            return false;
        }

        // Hosts on the block list are rejected; all others still get the platform's standard check
        List<String> client2Hosts = Arrays.asList(HostConfig.blockedHosts);
        if (client2Hosts.contains(host)) {
            return false;
        }
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, sslSession);
    }
}
