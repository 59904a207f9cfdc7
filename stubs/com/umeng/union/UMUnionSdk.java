// Stand-in for the Umeng union ad SDK (com.umeng.union), not the vendor's code: only what this app's callers use.
package com.umeng.union;

import android.content.Context;

import com.umeng.union.api.UMUnionApi;

/** The ad slots come with the app's Umeng registration: a load answers a placeholder once init has run, a failure before. */
public class UMUnionSdk {
    private static boolean initialized;

    public static void init(Context context) {
        initialized = true;
    }

    /** The config is whatever the caller passes (null here); the stand-in reads none of it. */
    public static void loadSplashAd(Object config, final UMUnionApi.AdLoadListener<UMSplashAD> listener, int timeout) {
        UMSplashAD.MAIN.post(() -> {
            if (initialized) {
                listener.onSuccess(UMUnionApi.AdType.SPLASH, new UMSplashAD());
            } else {
                listener.onFailure(UMUnionApi.AdType.SPLASH, "no fill: UMUnionSdk not initialized");
            }
        });
    }
}
