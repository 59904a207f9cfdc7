package com.baidu.video.core.util;

import android.os.Handler;
import android.os.Looper;

public class UiThreadHelper {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }
}
