package com.evvolin.ssp.ad.e.http;

import android.os.Handler;
import android.os.Looper;

import com.evvolin.ssp.ad.bid.AdConfig;
import com.evvolin.ssp.ad.bid.AdResponse;
import com.evvolin.ssp.ad.bid.BidRequest;
import com.google.protobuf.nano.MessageNano;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the HttpClient calls off the main thread and hands the parsed protobuf answers back on it.
 */
public class HttpRequester {
    private static HttpRequester instance;

    private final HttpClient httpClient = new HttpClient();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized HttpRequester getInstance() {
        if (instance == null) {
            instance = new HttpRequester();
        }
        return instance;
    }

    /**
     * Posts adRequest as protobuf; without one, the request text is posted as JSON. The answer is
     * an AdResponse.
     */
    public void post(final String url, final String request, final BidRequest adRequest, final AdCallbacks.AdCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpResponse response;
                if (adRequest != null) {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/x-protobuf");
                    response = httpClient.postBytes(url, MessageNano.toByteArray(adRequest), headers);
                } else {
                    response = httpClient.post(url, request, "application/json", null);
                }
                try {
                    final AdResponse adResponse = AdResponse.parseFrom(body(response));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(adResponse);
                        }
                    });
                } catch (Exception e) {
                    postError(callback, null, response, e);
                }
            }
        });
    }

    /**
     * Fetches the init config, an AdConfig.
     */
    public void get(final String url, final AdCallbacks.InitCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpResponse response = httpClient.get(url, null);
                try {
                    final AdConfig config = AdConfig.parseFrom(body(response));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(config);
                        }
                    });
                } catch (Exception e) {
                    postError(null, callback, response, e);
                }
            }
        });
    }

    private static byte[] body(HttpResponse response) throws Exception {
        if (response.exception != null) {
            throw response.exception;
        }
        if (response.code != HttpURLConnection.HTTP_OK) {
            throw new IllegalStateException("http " + response.code);
        }
        return response.inputByte;
    }

    private void postError(final AdCallbacks.AdCallback adCallback, final AdCallbacks.InitCallback initCallback,
                           HttpResponse response, final Exception e) {
        final int code = response.code == 0 ? -1 : response.code;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adCallback != null) {
                    adCallback.onError(code, String.valueOf(e.getMessage()));
                } else {
                    initCallback.onError(code, String.valueOf(e.getMessage()));
                }
            }
        });
    }
}
