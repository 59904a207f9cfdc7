package com.lenovo.sdk.ads;

/**
 * The click settings of a touch-tracked ad view: whether tracking is on, the click mode, the
 * slot index (errorCode) and the extra text the click report carries; and the number of clicks
 * not yet reported.
 */
public class PendingCounter {
    public int errorCode;
    public int mode;
    public String extra = "";
    boolean enabled = true;
    int pending;

    public boolean isEnabled() {
        return enabled;
    }

    public boolean hasPending() {
        return pending > 0;
    }

    public void reset() {
        pending = 0;
    }
}
