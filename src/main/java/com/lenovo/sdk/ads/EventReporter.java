/*
 * Sends one event request per instance for an app id. init builds a DeviceIdConfig and, if it
 * yields a non-empty URL, posts the config's JSON there through RequestDispatcher;
 * ResponseRetryCallback calls sendRequest again on failure.
 */
package com.lenovo.sdk.ads;

import android.content.Context;
import android.text.TextUtils;

public class EventReporter implements AdMarker2 {

    public String appId = "";
    long createdAt = 0L;

    public EventReporter(String appId) {
        createdAt = System.currentTimeMillis();
        this.appId = appId;
    }

    boolean started = false;
    int retryCount = 0;

    final void sendRequest(Context context, String key, DeviceIdConfig config) {
        // retryCount caps attempts at two: the first call moves it 0 to 1, a retry after failure
        // moves it 1 to 2, and any later failure finds 2 > 1 and stops.
        if (retryCount > 1) {
            return;
        }
        new RequestDispatcher().fetchWithParam(context, key, config.buildJson(context).toString(), new ResponseRetryCallback(this, context, key, config));
        retryCount++;
    }

    public void init(Context context) {
        if (started) {
            return;
        }
        if (context == null) {
            return;
        }
        // started is set before the URL check, so an empty URL still blocks later init calls.
        started = true;
        Logger2.info("\u4e8b\u4ef6 \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500>12");
        DeviceIdConfig config = new DeviceIdConfig(appId);
        String key = config.buildUrl(context);
        if (TextUtils.isEmpty(key)) {
            return;
        }
        sendRequest(context, key, config);
    }
}
