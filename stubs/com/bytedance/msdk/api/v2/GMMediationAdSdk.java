// Stand-in for the GroMore mediation SDK (com.bytedance.msdk), not the vendor's code: only what this app's callers use.
package com.bytedance.msdk.api.v2;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;

/** Started by init (callers reach init and startUp by reflection); once started, its configuration counts as loaded. */
public class GMMediationAdSdk {
    private static boolean started;

    public static void init(Context context, GMAdConfig config) {
    }

    public static void startUp() {
        started = true;
    }

    public static boolean configLoadSuccess() {
        return started;
    }

    /** Answers later on the main looper, as the configuration arrives. */
    public static void registerConfigCallback(final GMSettingConfigCallback callback) {
        GMBaseAd.post(callback::configLoad);
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
    }

    public static void updatePrivacyConfig(GMPrivacyConfig privacyConfig) {
    }

    public static String getSdkVersion() {
        return "3.9.0.0";
    }
}
