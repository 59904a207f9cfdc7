// Stand-in for the OPPO mobad SDK (com.oppo.mobad), not the vendor's code: only what this app's callers use.
package com.oppo.mobad.api.params;

public class SplashAdParams {
    public static class Builder {
        public Builder setFetchTimeout(long timeout) {
            return this;
        }

        public Builder setShowPreLoadPage(boolean show) {
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams();
        }
    }
}
