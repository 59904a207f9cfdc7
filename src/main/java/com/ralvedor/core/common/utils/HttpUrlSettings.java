package com.ralvedor.core.common.utils;

/**
 * 聚合服务地址：初始化、统计上报。服务器由系统属性 ralvedor.server 给出（如 http://127.0.0.1:8080）
 */
public final class HttpUrlSettings {

    private static String getHost() {
        return System.getProperty("ralvedor.server", "");
    }

    // 后面直接拼接参数
    public static String getInitUrl() {
        return getHost() + "/init?";
    }

    public static String getReportStartUrl() {
        return getHost() + "/reportStart";
    }

    public static String getReportApiStartUrl() {
        return getHost() + "/reportApiStart";
    }

    public static String getStatisUrl() {
        return getHost() + "/statis";
    }
}
