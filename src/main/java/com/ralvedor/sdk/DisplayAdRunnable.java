/*
 * Calls onDisplayAd on the proxy ad's listener when one is set, and does nothing when it is null.
 */
package com.ralvedor.sdk;

final class DisplayAdRunnable implements Runnable {

    private DisplayAdProxy outer;

    DisplayAdRunnable(DisplayAdProxy proxy) {
        outer = proxy;
    }

    @Override
    public void run() {
        if (outer.ad.mListener != null) {
            outer.ad.mListener.onDisplayAd();
        }
    }

}
