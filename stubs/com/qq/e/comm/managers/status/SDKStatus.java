// Stand-in for the GDT ad SDK (com.qq.e), not the vendor's code: only what this app's callers use.
package com.qq.e.comm.managers.status;

/** The versions callers branch on; the stand-in answers as a current SDK (integration version 1310 and up). */
public class SDKStatus {
    public static String getSDKVersion() {
        return "4.600";
    }

    public static String getIntegrationSDKVersion() {
        return "4.600.1470";
    }
}
