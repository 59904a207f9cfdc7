package com.lenovo.sdk.ads;

import android.content.Context;
import android.text.TextUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Uploads the stored crash log to the crash endpoint and deletes it once the server took it.
 */
class CrashLogWriter implements Runnable {
    final Context context;

    CrashLogWriter(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        String log = CrashLogUtils.getCrashLog(context);
        if (TextUtils.isEmpty(log)) {
            return;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(ApiUrls.getCrashUrl()).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            OutputStream out = conn.getOutputStream();
            out.write(log.getBytes(StandardCharsets.UTF_8));
            out.close();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                CrashLogUtils.deleteCrashLog(context);
            }
        } catch (Exception e) {
            Logger2.log(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
