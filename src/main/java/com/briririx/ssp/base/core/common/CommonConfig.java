package com.briririx.ssp.base.core.common;

/**
 * Settings shared by the ad views.
 */
public final class CommonConfig {

    /**
     * Milliseconds between two loads of a banner, set by AdManager.showBanner from its cycle.
     */
    public static long recycleDelay = 30 * 1000;
}
