// Stand-in for the GDT ad SDK (com.qq.e), not the vendor's code: only what this app's callers use.
package com.qq.e.comm.managers;

/** The SDK's manager, under the name callers cast it to. */
public class b_2 {
    private final String appId;

    b_2(String appId) {
        this.appId = appId;
    }

    /** The app id the SDK runs with. */
    public String a() {
        return appId;
    }
}
