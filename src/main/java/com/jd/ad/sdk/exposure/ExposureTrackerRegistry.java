package com.jd.ad.sdk.exposure;

import android.view.View;

import java.util.WeakHashMap;

/**
 * A singleton class to maintain a mapping from
 * View instance to {@link ExposureTracker}.
 */
public class ExposureTrackerRegistry {

    /**
     * Views are weak keys, so a view that is otherwise unreachable drops its tracker from the map.
     */
    public final WeakHashMap<View, ExposureTracker> trackers = new WeakHashMap<>();

    /**
     * The holder class delays creating the singleton until first access, and class initialisation
     * makes that thread-safe.
     */
    public static class InstanceHolder {
        public static final ExposureTrackerRegistry INSTANCE = new ExposureTrackerRegistry();
    }

}
