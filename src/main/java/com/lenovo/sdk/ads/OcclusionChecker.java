package com.lenovo.sdk.ads;

import android.graphics.Rect;

import com.lenovo.sdk.mc.LXContainer;

/**
 * How much of an ad's container is hidden from the screen.
 */
public class OcclusionChecker {

    /**
     * The hidden share in percent: 0 when fully on screen, 100 when not shown at all.
     */
    public static int getCoveredPercent(LXContainer container) {
        long total = (long) container.getWidth() * container.getHeight();
        Rect visible = new Rect();
        if (total <= 0 || !container.isShown() || !container.getGlobalVisibleRect(visible)) {
            return 100;
        }
        long shown = (long) visible.width() * visible.height();
        return (int) (100 - shown * 100 / total);
    }
}
