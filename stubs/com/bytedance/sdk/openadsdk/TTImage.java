// Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk), not the vendor's code: only what this app's callers use.
package com.bytedance.sdk.openadsdk;

/** A picture of an ad; the placeholder ads' pictures have no address. */
public class TTImage {
    public String getImageUrl() {
        return "";
    }

    public boolean isValid() {
        return false;
    }

    public double getDuration() {
        return 0;
    }
}
