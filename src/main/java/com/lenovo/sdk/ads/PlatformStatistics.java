package com.lenovo.sdk.ads;

import android.content.Context;

/**
 * Counts the outcome of a third-party slot for its platform (splashFlag: 1 GDT, 2, 3, 23 the
 * reflective adapters) and the platform's own slot key.
 */
public class PlatformStatistics {
    public static void report(Context context, int platform, String slotKey) {
        StatisticsManager.getInstance().report(context, slotKey, "p" + platform);
    }
}
