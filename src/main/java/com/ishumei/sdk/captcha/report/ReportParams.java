/*
 * Captures app and device details plus its creation time, then renders them as a URL-encoded query
 * string. Each field is set once in the constructor and is read only by toString.
 */
package com.ishumei.sdk.captcha.report;

import android.text.TextUtils;

import java.net.URLEncoder;

public class ReportParams {

    private final String org;
    private final String appId;
    private final String sdkVersion;
    private final String env;
    private final String osVersion;
    private final String model;
    private final String network;
    private final long timestamp;

    public ReportParams(String org, String appId, String sdkVersion, String env,
                        String osVersion, String model, String network) {
        this.org = org;
        this.appId = appId;
        this.sdkVersion = sdkVersion;
        this.env = env;
        this.osVersion = osVersion;
        this.model = model;
        this.network = network;
        // The timestamp is fixed at construction, so every toString call reports the same ts, not
        // the time the string is built.
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * Null or empty input and any encoding failure both yield an empty value, so the key still
     * appears, e.g. "model=".
     */
    private String urlEncode(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String toString() {
        // The keys come in a fixed order joined by "&", and os is always "android". ts is written
        // as raw milliseconds without encoding, since digits need none.
        return String.format("org=%s", urlEncode(this.org)) + "&"
                + String.format("appId=%s", urlEncode(this.appId)) + "&"
                + String.format("sdkver=%s", urlEncode(this.sdkVersion)) + "&"
                + String.format("os=%s", urlEncode("android")) + "&"
                + String.format("e=%s", urlEncode(this.env)) + "&"
                + String.format("osver=%s", urlEncode(this.osVersion)) + "&"
                + String.format("model=%s", urlEncode(this.model)) + "&"
                + String.format("net=%s", urlEncode(this.network)) + "&"
                + String.format("ts=%s", Long.toString(this.timestamp));
    }
}
