// Stand-in for the GroMore mediation SDK (com.bytedance.msdk), not the vendor's code: only what this app's callers use.
package com.bytedance.msdk.api.v2.ad.nativeAd;

public class GMViewBinder {
    public static class Builder {
        public Builder(int layoutId) {
        }

        public Builder mediaViewIdId(int mediaViewId) {
            return this;
        }

        public GMViewBinder build() {
            return new GMViewBinder();
        }
    }
}
