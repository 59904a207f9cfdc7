package com.baidu.video.core.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that holds its callback weakly, so a pending message keeps no activity.
 */
public class WeakHandler {
    private final Handler handler;

    public WeakHandler(HandlerCallback callback) {
        final WeakReference<HandlerCallback> ref = new WeakReference<HandlerCallback>(callback);
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                HandlerCallback target = ref.get();
                if (target != null && target.isAlive()) {
                    target.handleMessage(msg);
                }
            }
        };
    }

    public Handler getHandler() {
        return handler;
    }
}
