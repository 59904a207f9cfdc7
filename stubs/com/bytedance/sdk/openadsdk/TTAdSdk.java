// Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk), not the vendor's code: only what this app's callers use.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static final TTAdManager MANAGER = new TTAdManager();

    public static void init(Context context, TTAdConfig config) {
    }

    public static void init(Context context, TTAdConfig config, final InitCallback callback) {
        Placeholder.MAIN.post(callback::success);
    }

    public static void start(final Callback callback) {
        Placeholder.MAIN.post(callback::success);
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
