package com.lenovo.sdk.ads;

/**
 * A touch accepted on an ad view and not yet reported: the view's info and the click mode.
 */
public class PendingClick {
    final String info;
    final int mode;

    public PendingClick(String info, int mode) {
        this.info = info;
        this.mode = mode;
    }
}
