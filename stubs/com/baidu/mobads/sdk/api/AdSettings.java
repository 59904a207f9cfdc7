// Stand-in for the Baidu mobads SDK (com.baidu.mobads.sdk), not the vendor's code: only what this app's callers use.
package com.baidu.mobads.sdk.api;

public class AdSettings {
    public static String getSDKVersion() {
        return "9.30";
    }
}
