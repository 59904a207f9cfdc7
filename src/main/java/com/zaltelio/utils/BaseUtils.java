package com.zaltelio.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 全局 application context 与主线程调度。
 */
public class BaseUtils {
    private static Context sContext;
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * 已在主线程时直接执行，否则投递到主线程。
     */
    public static void runInMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sMainHandler.post(runnable);
        }
    }
}
