package com.baidu.video.core.util;

import android.os.Message;

/**
 * Handles the messages of a WeakHandler while it is alive.
 */
public interface HandlerCallback {
    void handleMessage(Message msg);

    boolean isAlive();
}
