// Stand-in for the Meishu ad SDK (com.meishu.sdk), not the vendor's code: only what this app's callers use.
package com.meishu.sdk.core;

/** The media's settings for AdSdk.init: its app id. */
public class MSAdConfig {
    private final String appId;

    private MSAdConfig(String appId) {
        this.appId = appId;
    }

    public static class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public MSAdConfig build() {
            return new MSAdConfig(appId);
        }
    }
}
