// Stand-in for the Baidu mobads SDK (com.baidu.mobads.sdk), not the vendor's code: only what this app's callers use.
package com.baidu.mobads.sdk.api;

import android.content.Context;

/** The SDK's start: init() records the app id and tells the init listener later on the main looper. */
public class BDAdConfig {
    public interface BDAdInitListener {
        void success();

        void fail();
    }

    static String appsid;
    private String appId;
    private BDAdInitListener initListener;

    public static class Builder {
        private final BDAdConfig config = new BDAdConfig();

        public Builder setAppsid(String appsid) {
            config.appId = appsid;
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setDialogParams(BDDialogParams params) {
            return this;
        }

        public Builder setBDAdInitListener(BDAdInitListener listener) {
            config.initListener = listener;
            return this;
        }

        public BDAdConfig build(Context context) {
            return config;
        }
    }

    public void init() {
        appsid = appId;
        if (initListener != null) {
            Placeholder.MAIN.post(initListener::success);
        }
    }
}
