package com.lenovo.sdk.ads;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Remembers, per context, the click settings of the ad views shown in it.
 */
public class ExposureTracker {
    private static final Map<Context, PendingCounter> SHOWN = new WeakHashMap<>();
    final PendingCounter config;

    public ExposureTracker(PendingCounter config) {
        this.config = config;
    }

    public void add(Context context) {
        SHOWN.put(context, config);
    }

    public void remove(Context context) {
        if (context != null && SHOWN.get(context) == config) {
            SHOWN.remove(context);
        }
    }
}
