package com.jd.ad.sdk.fdt.utils;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtils {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * 在主线程执行：已在主线程时立即执行
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
