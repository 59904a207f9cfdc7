/*
 * Reports a fixed full version string and its major.minor short form through two static getters.
 */
package com.zenretra.api.comm;

/**
 * sdk版本
 * 
 */
public class SdkVersion {


    private static final String version = "5.53.1089";
    private static final String shortVersion = "5.53";

    public static final String getVersion () {
        return version;
    }

    public static final String getShortVersion() {
        return shortVersion;
    }
}
