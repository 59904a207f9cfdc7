// Stand-in for the Meishu ad SDK (com.meishu.sdk), not the vendor's code: only what this app's callers use.
package com.meishu.sdk.core;

import android.content.Context;

/** Starts the SDK for the media's app id; the stand-in's loads need nothing more from it. */
public class AdSdk {
    private static MSAdConfig config;

    public static void init(Context context, MSAdConfig config) {
        AdSdk.config = config;
    }
}
