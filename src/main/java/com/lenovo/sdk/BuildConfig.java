package com.lenovo.sdk;

/**
 * The SDK's build: its version, read by name when requests report the SDK version.
 */
public final class BuildConfig {
    public static final int VERSION_CODE = 3225;
    public static final String VERSION_NAME = "3.2.25";
}
