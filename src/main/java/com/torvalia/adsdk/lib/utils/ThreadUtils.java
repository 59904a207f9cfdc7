package com.torvalia.adsdk.lib.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 主线程与 IO 线程调度
 */
public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService IO = Executors.newSingleThreadExecutor();

    private ThreadUtils() {
    }

    /**
     * 已在主线程时直接执行
     */
    public static void runMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runMain(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    /**
     * 同一个任务只保留最新的一次排期
     */
    public static void runMainOnlyTask(Runnable runnable, long delayMillis) {
        MAIN.removeCallbacks(runnable);
        MAIN.postDelayed(runnable, Math.max(delayMillis, 0));
    }

    /**
     * 一个 IO 线程，任务按提交的先后执行
     */
    public static void runIO(Runnable runnable) {
        IO.execute(runnable);
    }
}
