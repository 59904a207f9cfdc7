/*
 * Verifies HTTPS host names by rejecting any host on a mutable list and passing every other host
 * to the platform's default verifier.
 */
package com.evvolin.ssp.ad.e.http;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class CheckListHostnameVerifier implements HostnameVerifier {
    /**
     * Host names on this list are rejected; all others must pass the
     * platform's default verification.
     */
    public final List<String> checkList;

    public CheckListHostnameVerifier() {
        checkList = new ArrayList();
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        // An empty list skips the lookup. This branch and the next both give the default
        // verifier's answer.
        if (checkList.isEmpty()) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        } else if (!checkList.contains(hostname)) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
        // Reached only when the host is on the list.
        return false;
    }
}
