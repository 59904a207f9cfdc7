package com.norvabex.sspsdk.net;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.dispatch.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class HttpUtils {

    /**
     * Opens a connection with the SDK's connect and read timeouts (Config.getTimeouts) and, for
     * https, the SDK's TLS versions. A body is sent at once; without one, nothing is sent until the
     * caller reads the response.
     */
    @NonNull
    public static HttpURLConnection openConnection(String url, String method, @Nullable byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(new TlsSocketFactory());
        }
        int[] timeouts = Config.getTimeouts();
        connection.setConnectTimeout(timeouts[0]);
        connection.setReadTimeout(timeouts.length > 1 ? timeouts[1] : timeouts[0]);
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
        }
        return connection;
    }
}
