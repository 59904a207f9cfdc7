// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), not the vendor's code: only what this app's callers use.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();
    private static String appId;

    /** Starts at once; a config with an init callback hears of it later on the main looper. */
    public static boolean init(Context context, final SdkConfig config) {
        appId = config.appId;
        if (config.initCallback != null) {
            Placeholder.MAIN.post(config.initCallback::onSuccess);
        }
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getSDKVersion() {
        return "3.3.40";
    }

    public static void setPersonalRecommend(boolean enable) {
    }

    public static void setProgrammaticRecommend(boolean enable) {
    }
}
