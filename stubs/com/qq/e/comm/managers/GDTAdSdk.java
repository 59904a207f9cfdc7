// Stand-in for the GDT ad SDK (com.qq.e), not the vendor's code: only what this app's callers use.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    private static b_2 manager;

    public static void init(Context context, String appId) {
        manager = new b_2(appId);
    }

    /** The manager holding the app id the SDK was started with; null before init. */
    public static b_2 getGDTAdManger() {
        return manager;
    }
}
