package com.lenovo.sdk.ads;

import android.os.Message;

/**
 * Handles the four outcomes of a hooked activity-manager message.
 */
public interface MessageHandler {
    void onSuccess(Message message);

    void onFailure(Message message);

    void onProgress(Message message);

    void onCancel(Message message);
}
