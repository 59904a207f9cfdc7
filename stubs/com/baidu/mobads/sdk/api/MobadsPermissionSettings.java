// Stand-in for the Baidu mobads SDK (com.baidu.mobads.sdk), not the vendor's code: only what this app's callers use.
package com.baidu.mobads.sdk.api;

import android.os.Bundle;

/** What the app lets the SDK read; the stand-in keeps the flags and answers the integration queries from them. */
public class MobadsPermissionSettings {
    private static boolean storage = true;
    private static boolean logout;

    public static void setPermissionReadDeviceID(boolean allow) {
    }

    public static void setPermissionLocation(boolean allow) {
    }

    public static void setPermissionStorage(boolean allow) {
        storage = allow;
    }

    public static void setPermissionAppList(boolean allow) {
    }

    public static void setPermissionAppUpdate(boolean allow) {
    }

    public static void setPermissionDeviceInfo(boolean allow) {
    }

    public static void setPermissionOAID(boolean allow) {
    }

    public static void setPermissionRunningApp(boolean allow) {
    }

    /**
     * Answers an integration query in place, by its "type": 100 device info ("appid"), 101 settings ("storage"),
     * 103 the "logout" flag; 201 sets the "logout" flag. Returns whether the SDK has been started.
     */
    public static boolean handleIntegrationInfo(Bundle info) {
        switch (info.getInt("type")) {
            case 100:
                info.putString("appid", BDAdConfig.appsid);
                break;
            case 101:
                info.putBoolean("storage", storage);
                break;
            case 103:
                info.putBoolean("logout", logout);
                break;
            case 201:
                logout = info.getBoolean("logout");
                break;
            default:
                break;
        }
        return BDAdConfig.appsid != null;
    }
}
