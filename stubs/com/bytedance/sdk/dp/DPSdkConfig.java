// Stand-in for the Pangle short-drama content SDK (com.bytedance.sdk.dp), not the vendor's code: only what this app's callers use.
package com.bytedance.sdk.dp;

public class DPSdkConfig {
    public static class Builder {
        public Builder debug(boolean debug) {
            return this;
        }

        public Builder privacyController(IDPPrivacyController controller) {
            return this;
        }

        public DPSdkConfig build() {
            return new DPSdkConfig();
        }
    }
}
