package com.lenovo.sdk.c;

import android.app.Application;
import android.content.Context;

import com.lenovo.sdk.ads.AdActionHelper;
import com.lenovo.sdk.ads.AppStateManager;

/**
 * The SDK's process-wide settings, set once by init: version, app id and the debug, log,
 * multi-process and privacy switches.
 */
public class LXCloud {
    /**
     * The SDK's own package; crash reports and plug-in class names are matched against it.
     */
    public static final String LX_PKG = "com.lenovo.sdk";

    public static Context context;
    public static String v = "";
    public static int c;
    public static String appName = "";
    public static boolean d;
    public static boolean l;
    public static boolean m;
    /**
     * May the SDK read location (eg), phone state (ep) and the installed packages (ip).
     */
    public static boolean eg = true;
    public static boolean ep = true;
    public static boolean ip = true;

    public static void init(Application application) {
        context = application.getApplicationContext();
        AdActionHelper.initInitTime(application);
    }

    /**
     * Registers the SDK's activity lifecycle tracking with the application.
     */
    public static void re(Application application) {
        application.unregisterActivityLifecycleCallbacks(AppStateManager.getInstance());
        application.registerActivityLifecycleCallbacks(AppStateManager.getInstance());
    }
}
