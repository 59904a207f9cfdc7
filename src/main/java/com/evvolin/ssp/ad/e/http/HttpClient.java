/*
 * Wraps HttpURLConnection for GET and POST requests and packs each outcome into an HttpResponse.
 * Every request gets its connection from getHttpURLConnection, which sets the user agent,
 * timeouts, method and headers, and for https also attaches a CheckListHostnameVerifier. GET also
 * follows 3xx responses by hand through getRedirectionUrl. readResponse then buffers the whole
 * body in memory. Exceptions from these steps are caught by the request method and turned by
 * errorResponse into a response that carries only the exception, and checked exceptions travel up
 * unchecked through sneakyThrow.
 */
package com.evvolin.ssp.ad.e.http;

import android.text.TextUtils;

import com.evvolin.ssp.ad.constant.SdkConfig;
import com.evvolin.ssp.ad.codec.Logger;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpClient {
    /**
     * Ten seconds in milliseconds, used for both the connect and read timeouts.
     */
    private static int defaultTimeout = 10000;

    /**
     * Passes isRedirectionHit false, so nothing is sent before the body is written. Headers are
     * applied here rather than in getHttpURLConnection.
     */
    HttpResponse post(String url, String data, String contentType, Map<String, String> headers) {
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = getHttpURLConnection(url, "POST", defaultTimeout, null, false);
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setUseCaches(false);
            if (!TextUtils.isEmpty(contentType)) {
                urlConnection.setRequestProperty("Content-Type", contentType);
            }
            if (headers != null) {
                applyHeaders(urlConnection, headers);
            }
            // Every request property, including Content-Type and the headers, must be set before
            // this point, because HttpURLConnection rejects property changes once connected.
            urlConnection.connect();
            if (!TextUtils.isEmpty(data)) {
                // Closing the writer flushes the UTF-8 body. When data is null or empty, the POST
                // goes out with no body.
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8"));
                writer.write(data);
                writer.close();
            }
            // The getResponseCode call inside readResponse is what completes the exchange and
            // reads the status.
            return readResponse(urlConnection);
        } catch (Exception e) {
            return errorResponse(urlConnection, e);
        }
    }

    /**
     * Uses a fixed 10-second timeout, and lets getHttpURLConnection set the headers and enable
     * output for POST. A null data array throws at toString, and the catch turns that into an
     * error response.
     */
    HttpResponse postBytes(String url, byte[] data, Map<String, String> headers) {
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = getHttpURLConnection(url, "POST", 10000, headers, false);
            if (!TextUtils.isEmpty(data.toString())) {
                OutputStream os = urlConnection.getOutputStream();
                os.write(data);
                os.flush();
                os.close();           //必须关闭流
            }
            return readResponse(urlConnection);
        } catch (Exception e) {
            e.printStackTrace();
            return errorResponse(urlConnection, e);
        }
    }

    /**
     * Goes through the three-argument overload, so redirects are followed before reading. The
     * connection that is read may be the last one in a redirect chain.
     */
    HttpResponse get(String url, Map<String, String> headers) {
        HttpURLConnection urlConnection = null;
        try {
            Logger.dNoClassName("requestURL=" + url);
            urlConnection = getHttpURLConnection(url, "GET", headers);
            return readResponse(urlConnection);
        } catch (Exception e) {
            return errorResponse(urlConnection, e);
        }
    }

    /**
     * setRequestProperty replaces any earlier value, so a header in the map named Content-Type
     * overrides the one post set just before.
     */
    private void applyHeaders(HttpURLConnection urlConnection, Map<String, String> headers) {
        if (headers != null) {
            for (String key : headers.keySet()) {
                urlConnection.setRequestProperty(key, headers.get(key));
            }
        }
    }

    /**
     * Stores the status, the length (-1 when the server sends none) and the full body, then
     * exposes the body again as a fresh ByteArrayInputStream. For a status of 400 or above,
     * getInputStream throws, so the exception reaches the caller's catch and errorStream is never
     * stored.
     */
    private HttpResponse readResponse(HttpURLConnection urlConnection) {
        HttpResponse appResponse = new HttpResponse();
        try {
            appResponse.code = urlConnection.getResponseCode();
            appResponse.contentLength = urlConnection.getContentLength();
            appResponse.inputByte = toByteArray(urlConnection.getInputStream());
            appResponse.inputStream = new ByteArrayInputStream(appResponse.inputByte);
            appResponse.errorStream = urlConnection.getErrorStream();
            return appResponse;
        } catch (Throwable throwable) {
            // Rethrows the original throwable so that the request method's catch builds the error
            // response.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Disconnects only if a connection was opened. The returned response keeps code 0 and null
     * streams, so callers detect failure by a non-null exception.
     */
    private HttpResponse errorResponse(HttpURLConnection urlConnection, Exception error) {
        if (urlConnection != null) {
            urlConnection.disconnect();
        }
        HttpResponse appResponse = new HttpResponse();
        appResponse.exception = error;
        return appResponse;
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1. For example, a 10000-byte body
     * read in full buffers takes chunks of 4096, 4096 and 1808 bytes.
     */
    public static byte[] toByteArray(InputStream input) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n = 0;
        try {
            while (-1 != (n = input.read(buffer))) {
                output.write(buffer, 0, n);
            }
            return output.toByteArray();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }

    }

    /**
     * Default timeout, with redirect following turned on.
     */
    public static HttpURLConnection getHttpURLConnection(String url, String method, Map<String, String> headers) {
        return getHttpURLConnection(url, method, defaultTimeout, headers, true);
    }

    /**
     * For https URLs it tries the HttpsURLConnection setup first. If anything there throws, the
     * stack trace is printed and the same URL is opened again through the generic path below. When
     * isRedirectionHit is true, getRedirectionUrl sends the request and follows 3xx responses, so
     * the returned connection has already received its status.
     */
    public static HttpURLConnection getHttpURLConnection(String url, String method, int timeout, Map<String, String> headers, boolean isRedirectionHit) {
        HttpURLConnection conn;
        URL getUrl;
        try {
            getUrl = new URL(url);
            if (url.startsWith("https")) {
                try {
                    HttpsURLConnection httpsURLConnection = (HttpsURLConnection) getUrl.openConnection();
                    httpsURLConnection.setRequestProperty("User-Agent", SdkConfig.userAgent);
                    // Each connection gets a new verifier whose list starts empty, so it answers
                    // exactly as the platform default does.
                    httpsURLConnection.setHostnameVerifier(new CheckListHostnameVerifier());
                    // The platform follows only same-protocol redirects. Hops between http and
                    // https are left to getRedirectionUrl.
                    httpsURLConnection.setInstanceFollowRedirects(true);
                    httpsURLConnection.setConnectTimeout(timeout);
                    httpsURLConnection.setReadTimeout(timeout);
                    httpsURLConnection.setRequestMethod(method);
                    if (method == "POST") {
                        httpsURLConnection.setDoOutput(true);
                        httpsURLConnection.setDoInput(true);
                        httpsURLConnection.setUseCaches(false);
                    }
                    if (headers != null) {
                        for (String key : headers.keySet()) {
                            httpsURLConnection.setRequestProperty(key, headers.get(key));
                        }
                    }
                    // a redirect to plain http is returned as the followed connection
                    if (isRedirectionHit)
                        return getRedirectionUrl(httpsURLConnection);
                    return httpsURLConnection;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Handles plain http, and also serves as the fallback after an https setup failure.
            conn = (HttpURLConnection) getUrl.openConnection();
            conn.setRequestProperty("User-Agent", SdkConfig.userAgent);
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestMethod(method);
            if (method == "POST") {
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setUseCaches(false);
            }
            if (headers != null) {
                for (String key : headers.keySet()) {
                    conn.setRequestProperty(key, headers.get(key));
                }
            }
            if (isRedirectionHit)
                return getRedirectionUrl(conn);
            return conn;
        } catch (Throwable throwable) {
            // Malformed URLs and I/O errors from openConnection surface here as unchecked throws.
            throw sneakyThrow(throwable);
        }

    }

    /**
     * Default timeout, no extra headers, and redirects followed.
     */
    public static HttpURLConnection getHttpURLConnection(String url, String method) {
        return getHttpURLConnection(url, method, defaultTimeout, null, true);
    }

    /**
     * GET with default timeout, no headers, and redirects followed.
     */
    public static HttpURLConnection getHttpURLConnection(String url) {
        return getHttpURLConnection(url, "GET", defaultTimeout, null, true);
    }

    public static HttpURLConnection getRedirectionUrl(HttpURLConnection con) {
        return getRedirectionUrl(con, null);
    }

    /**
     * While the status is 3xx, it opens a new connection to the Location header and copies the
     * timeouts and method from the previous one. Only User-Agent and headerParams are set again on
     * each hop. If any step throws, for example because Location is missing or relative and new
     * URL fails, the loop stops and the last connection reached is returned.
     */
    public static HttpURLConnection getRedirectionUrl(HttpURLConnection con, HashMap<String, String> headerParams) {
        String redirectUrl;
        int response = -1;
        try {
            response = con.getResponseCode();
            while (response >= 300 && response < 400) {
                redirectUrl = con.getHeaderField("Location");
                URL newUrl = new URL(redirectUrl);
                HttpURLConnection prev = con;
                con = (HttpURLConnection) newUrl.openConnection();
                con.setConnectTimeout(prev.getConnectTimeout());
                con.setReadTimeout(prev.getReadTimeout());
                con.setRequestMethod(prev.getRequestMethod());
                con.setRequestProperty("User-Agent", SdkConfig.userAgent);
                if (headerParams != null) {
                    for (String key : headerParams.keySet()) {
                        con.setRequestProperty(key, headerParams.get(key));
                    }
                }
                // Reading the code sends the new request and decides whether the loop runs again.
                response = con.getResponseCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return con;
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The generic cast is erased, so the original throwable is thrown unchanged. The declared
        // return type lets callers write throw sneakyThrow(...).
        throw (T) throwable;
    }
}
