// Stand-in for the Sigmob ad SDK (com.sigmob.windad), not the vendor's code: only what this app's callers use.
package com.sigmob.windad;

import android.app.Application;
import android.content.Context;

public class WindAds {
    private static final WindAds SHARED = new WindAds();
    private String appId;

    public static WindAds sharedAds() {
        return SHARED;
    }

    public static String getVersion() {
        return "4.10.0";
    }

    public boolean startWithOptions(Context context, WindAdOptions options) {
        appId = options.appId;
        Application app = (Application) context.getApplicationContext();
        app.unregisterActivityLifecycleCallbacks(WindBaseAd.TRACKER);
        app.registerActivityLifecycleCallbacks(WindBaseAd.TRACKER);
        return true;
    }

    public String getAppId() {
        return appId;
    }
}
