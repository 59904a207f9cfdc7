package com.baidu.video.base.net;

import android.content.Context;

import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * The settings every request of the SDK shares.
 */
public class HttpParamsConfig {

    /**
     * Sends the device's own user agent.
     */
    public static void apply(Context context, HttpParams params) {
        String userAgent = System.getProperty("http.agent");
        if (userAgent != null) {
            HttpProtocolParams.setUserAgent(params, userAgent);
        }
    }
}
