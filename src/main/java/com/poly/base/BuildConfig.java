package com.poly.base;

/**
 * Compile-time build constants; changing any requires a rebuild of code that inlines them.
 */
public final class BuildConfig {

    /**
     * Being final and false, code guarded by DEBUG is dropped at compile time.
     */
    public static final boolean DEBUG = false;

    public static final String PACKAGE_NAME = "com.quadatro.ads";
    @Deprecated
    public static final String PACKAGE_NAME_LEGACY = "com.quadatro.ads";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    /**
     * Numeric form of VERSION_NAME, used where an integer version is compared.
     */
    public static final int VERSION_CODE = 10299;
    public static final String VERSION_SUFFIX = "";
    public static final String REPORT_EVENT_URL =
        "https://event.adsdk.example/mediation/sdk/reportEvent";
    public static final String PLACEMENT_MAPPING_URL =
        "https://config.adsdk.example/mediation/sdk/getPlacementMapping";
    public static final String CRASH_TRACE_URL =
        "https://crash.adsdk.example/sdk/crash/trace";
    public static final String VERSION_NAME = "2.9.9";
}
