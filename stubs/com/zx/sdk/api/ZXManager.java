// Stand-in for the ZX device-id SDK's ZXManager (com.zx.sdk, a device service that can't be had
// here): the one call the push helper makes.
package com.zx.sdk.api;

public class ZXManager {
    public static String getVersion() {
        return "stand-in";
    }
}
