package app.weather.data;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import app.weather.request.GeoCallback;
import app.weather.request.StringListCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the weather requests: getWeather as a GET with the parameters in the query, postWeather as
 * a form POST. Parameters without a value are left out. The reply body (gzip is undone by OkHttp)
 * or the failure reaches the callback on the main thread; a reply other than 2xx is a failure.
 */
public class HttpClient {

    private static volatile HttpClient instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    /**
     * The whole body is the only element of the list that reaches onSuccess.
     */
    public void getWeather(String url, Map<String, String> params, final StringListCallback<String> callback) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        send(new Request.Builder().url(builder.build()).build(), new GeoCallback() {
            @Override
            public void onSuccess(String body) {
                callback.onSuccess(Collections.singletonList(body));
            }

            @Override
            public void onFailure(Throwable throwable) {
                callback.onError(throwable);
            }
        });
    }

    public void postWeather(String url, Map<String, String> params, GeoCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        send(new Request.Builder().url(url).post(form.build()).build(), callback);
    }

    private void send(Request request, final GeoCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(() -> callback.onFailure(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        final IOException error = new IOException("HTTP " + response.code() + " " + request.url());
                        handler.post(() -> callback.onFailure(error));
                        return;
                    }
                    final String body = response.body().string();
                    handler.post(() -> callback.onSuccess(body));
                } finally {
                    response.close();
                }
            }
        });
    }
}
