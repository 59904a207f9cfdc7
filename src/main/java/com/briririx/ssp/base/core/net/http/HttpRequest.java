package com.briririx.ssp.base.core.net.http;

import com.briririx.ssp.base.core.common.SdkInfo;
import com.briririx.ssp.base.core.net.http.response.HttpResponse;
import com.briririx.ssp.base.core.net.ssl.trust.AllowAllHostnameVerifier;
import com.briririx.ssp.base.core.net.ssl.trust.TrustAllManager;
import com.briririx.ssp.base.model.http.url.UrlInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import ad.click.NamedTask;

/**
 * One HTTP exchange: run() connects to getUrl(), sends getBody() on a POST and hands the answer
 * to the task that made the request. An answer of 400 or more is an error, a failed connection a
 * network error.
 */
public abstract class HttpRequest implements NamedTask {

    public enum Method {
        GET, POST
    }

    private final Method method;

    private HttpTask task;

    protected UrlInfo urlInfo;

    protected HttpRequest(Method method) {
        this.method = method;
    }

    /**
     * Starts with an empty address, for requests that set theirs one by one.
     */
    protected void init() {
        urlInfo = new UrlInfo();
    }

    protected abstract void setupConnection(HttpURLConnection connection);

    protected abstract String getUrl() throws Exception;

    protected abstract byte[] getBody();

    final void setTask(HttpTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        int code;
        try {
            connection = (HttpURLConnection) new URL(getUrl()).openConnection();
            if (connection instanceof HttpsURLConnection) {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{new TrustAllManager()}, null);
                ((HttpsURLConnection) connection).setSSLSocketFactory(sslContext.getSocketFactory());
                ((HttpsURLConnection) connection).setHostnameVerifier(new AllowAllHostnameVerifier());
            }
            connection.setConnectTimeout((int) SdkInfo.connectTimeout);
            connection.setReadTimeout((int) SdkInfo.readTimeout);
            connection.setRequestMethod(method.name());
            setupConnection(connection);
            if (method == Method.POST) {
                byte[] body = getBody();
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                if (body != null) {
                    out.write(body);
                }
                out.close();
            }
            code = connection.getResponseCode();
        } catch (IOException e) {
            if (connection != null) {
                connection.disconnect();
            }
            task.onNetworkError();
            return;
        } catch (Exception e) {
            // no usable address
            task.onNetworkError();
            return;
        }
        try {
            if (code >= 400) {
                task.onError(connection.getResponseMessage(), code);
            } else {
                task.onResponse(new HttpResponse(connection, code));
            }
        } catch (Exception e) {
            e.printStackTrace();
            task.onError(String.valueOf(e), -2);
        } finally {
            connection.disconnect();
        }
    }
}
