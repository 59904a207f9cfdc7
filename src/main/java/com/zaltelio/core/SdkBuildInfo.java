package com.zaltelio.core;

/**
 * Static build metadata; environment selects TEST or ONLINE and defaults to ONLINE.
 */
public class SdkBuildInfo {

    public static final boolean DEBUG = false;

    public static String versionName = "2.2.1.01";

    /**
     * Key this SDK identifies itself with to the mediation server.
     */
    public static String appKey = "umn_android";

    public static String buildTime = "2023-09-13 14:51";

    public static Environment2 environment = Environment2.ONLINE;

    public enum Environment2 {
        TEST,
        ONLINE,
    }

}
