package com.video.lizhi.utils;

import android.os.AsyncTask;

import com.video.lizhi.server.net.HttpUtils;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a page's text off the main thread; onPostExecute gets it, or null when it failed.
 */
public class NetworkRequestAsyncTask extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... urls) {
        try (Response response = HttpUtils.httpClient.newCall(new Request.Builder().url(urls[0]).build()).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
