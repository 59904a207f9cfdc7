/*
 * Callback interface receiving an event reported by a parent.
 */
package com.torvalia.adsdk.lib.tracking.wft;

public interface WftEventObserver {
    void onParentReport(WftEvent evt);
}
