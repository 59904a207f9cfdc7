// Stand-in for the InMobi ad SDK (com.inmobi), not the vendor's code: only what this app's callers use.
package com.inmobi.sdk;

import android.content.Context;

public class InMobiSdk {
    /** The config is whatever the caller's builder made; the stand-in reads none of it. */
    public static void init(Context context, Object config) {
    }

    public static String getVersion() {
        return "10.5.4";
    }
}
