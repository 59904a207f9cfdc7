package com.baidu.video.adsdk;

import android.content.Context;

import com.baidu.video.core.CoreContext;

/**
 * The ad SDK's entry: nothing goes over the network before init.
 */
public class BDADSDK {
    private static volatile boolean sdkInited = false;

    public static void init(Context context) {
        CoreContext.setContext(context.getApplicationContext());
        sdkInited = true;
    }

    public static boolean isSDKInited() {
        return sdkInited;
    }
}
