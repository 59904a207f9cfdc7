// Stand-in for Umeng APM's LaunchManager (com.efs.sdk, a performance service that can't be had
// here): start-up trace points are taken and dropped.
package com.efs.sdk.launch;

import android.content.Context;

public class LaunchManager {
    public static void onTraceApp(Context application, String point, boolean start) {
    }

    public static void onTracePage(Context activity, String point, boolean start) {
    }
}
