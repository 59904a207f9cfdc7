/*
 * Keeps one process-wide map from each View to its ViewRecord. The map holds its keys weakly, so
 * an entry can go once the View is no longer strongly referenced.
 */
package com.jd.ad.sdk.touch;

import android.view.View;

import java.util.WeakHashMap;

public class ViewTouchRegistry {
    public final WeakHashMap<View, ViewRecord> viewRecords = new WeakHashMap<>();

    /**
     * The holder class creates INSTANCE when Holder is first used.
     */
    public static class Holder {
        public static final ViewTouchRegistry INSTANCE = new ViewTouchRegistry();
    }
}
