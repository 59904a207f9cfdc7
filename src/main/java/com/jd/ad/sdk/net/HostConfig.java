package com.jd.ad.sdk.net;

/**
 * 服务器地址。地址由系统属性 jad.server 设置（如 http://127.0.0.1:8080），未设置时请求失败。
 */
public class HostConfig {
    public static final String SERVER_PROPERTY = "jad.server";

    /**
     * HTTPS 连接拒绝的主机
     */
    public static String[] blockedHosts = {};

    public static String getServer() {
        return System.getProperty(SERVER_PROPERTY, "");
    }

    public static String getInitUrl() {
        return getServer() + "/init";
    }

    public static String getAdUrl() {
        return getServer() + "/ad";
    }

    public static String getEventUrl() {
        return getServer() + "/event";
    }
}
