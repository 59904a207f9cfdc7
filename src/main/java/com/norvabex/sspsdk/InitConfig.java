package com.norvabex.sspsdk;

/**
 * What Config.init takes: the media's app id and key, the debug switch, and the host's settings.
 */
public final class InitConfig {
    private final String appId;
    private final String appKey;
    private final boolean enabled;
    private final SdkConfig sdkConfig;

    private InitConfig(Builder builder) {
        appId = builder.appId;
        appKey = builder.appKey;
        enabled = builder.enabled;
        sdkConfig = builder.sdkConfig;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * Debug mode: the SDK logs everything.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    public static final class Builder {
        private String appId;
        private String appKey;
        private boolean enabled;
        private SdkConfig sdkConfig;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setSdkConfig(SdkConfig sdkConfig) {
            this.sdkConfig = sdkConfig;
            return this;
        }

        public InitConfig build() {
            return new InitConfig(this);
        }
    }
}
