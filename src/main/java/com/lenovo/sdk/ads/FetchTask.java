package com.lenovo.sdk.ads;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Runs one HTTP request off the main thread and hands the response body, or the failure, to the
 * callback on the main thread. Params: the context and a SingleKey or KeyTuple.
 */
class FetchTask<T> extends AsyncTask<Object, Void, Object> {
    final ResultCallback<T> callback;
    int responseCode;

    FetchTask(ResultCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object... params) {
        SingleKey key = (SingleKey) params[1];
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(key.url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (key instanceof KeyTuple && ((KeyTuple) key).isPost()) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = conn.getOutputStream();
                out.write(((KeyTuple) key).body.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            responseCode = conn.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                return new Exception("HTTP " + responseCode);
            }
            return readBody(conn.getInputStream());
        } catch (Exception e) {
            return e;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    String readBody(InputStream in) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        in.close();
        return new String(bos.toByteArray(), StandardCharsets.UTF_8);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(Object result) {
        if (callback == null) {
            return;
        }
        if (result instanceof Exception) {
            callback.onFailure((Exception) result, responseCode, ((Exception) result).getMessage());
        } else {
            callback.onSuccess((T) result);
        }
    }
}
