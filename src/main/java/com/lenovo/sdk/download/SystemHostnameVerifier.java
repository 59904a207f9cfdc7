package com.lenovo.sdk.download;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Checks host names with the platform's default verifier.
 */
final class SystemHostnameVerifier implements HostnameVerifier {
    // Captured once so that installing this verifier as the default does not make it call itself
    private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
		public boolean verify(String s, SSLSession sslSession) {
			// Delegates every decision to the verifier captured at class load.
			return DEFAULT_VERIFIER.verify(s, sslSession);
		}
}
