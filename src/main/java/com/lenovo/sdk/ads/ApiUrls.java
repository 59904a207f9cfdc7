/*
 * Builds the SDK's endpoint URLs by joining a host with a fixed path: the request, stagy, init,
 * crash and hot-map URLs use the API host, and the report URL uses the trace host.
 */
package com.lenovo.sdk.ads;

import com.lenovo.sdk.c.LXCloud;

/**
 * API接口地址
 *
 */
public final class ApiUrls {

    /**
     * LXCloud.d picks the default host pair once, when the class initializes; later changes to it
     * do not affect these values.
     */
    private static String apiHost = LXCloud.d ? "https://ad-sdk-beta.vendor.example" : "https://ad-sdk.vendor.example";
    private static String traceHost = LXCloud.d ? "https://ad-trace-beta.vendor.example" : "https://ad-trace.vendor.example";

    /**
     * The report, stagy, request and init paths end with an empty sign= query parameter, so the
     * URLs built from them carry no sign value yet.
     */
    private static String reportPath = "/action/sdk/report.do?sign=";
    private static String stagyPath = "/ad/get/stagy.do?sign=";
    private static String requestPath = "/ad/get/request.do?sign=";
    private static String hotMapPath = "/ad/get/ar/hot_map.do";
    private static String crashPath = "/action/sdk/app_crash.do";
    private static String initPath = "/ad/get/app/init.do?sign=";

    public static final String getRequestUrl() {
        return getApiHost() + requestPath;
    }

    public static final String getCrashUrl() {
        return getApiHost()+crashPath;
    }

    public static final String getStagyUrl() {
        return getApiHost() + stagyPath;
    }

    public static final String getInitUrl() {
        return getApiHost() + initPath;
    }

    public static final String getReportUrl() {
        return getTraceHost() + reportPath;
    }

    public static final String getHotMapUrl() {
        return getApiHost() + hotMapPath;
    }


    /**
     * The system properties lx.api.host and lx.trace.host, when set, point the SDK at another
     * server (a local one in tests); they are read on every call.
     */
    private static final String getApiHost() {
        return System.getProperty("lx.api.host", apiHost);
    }

    private static final String getTraceHost() {
        return System.getProperty("lx.trace.host", traceHost);
    }
}
