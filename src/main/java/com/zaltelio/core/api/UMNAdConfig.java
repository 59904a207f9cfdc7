package com.zaltelio.core.api;

import java.util.HashMap;

/**
 * SDK 初始化配置。
 */
public class UMNAdConfig {
    public String appId;
    public boolean debug;
    public UMNPrivacyConfig privacyConfig;
    public UMNConfigUserInfo configUserInfo;
    public HashMap<String, String> extraMap;

    private UMNAdConfig(Builder builder) {
        appId = builder.appId;
        debug = builder.debug;
        privacyConfig = builder.privacyConfig;
    }

    public static class Builder {
        private String appId;
        private boolean debug;
        private UMNPrivacyConfig privacyConfig;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setPrivacyConfig(UMNPrivacyConfig privacyConfig) {
            this.privacyConfig = privacyConfig;
            return this;
        }

        public UMNAdConfig build() {
            return new UMNAdConfig(this);
        }
    }
}
