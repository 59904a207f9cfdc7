package com.norvabex.sspsdk.ssp.award;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * A handler that passes its messages to a weakly held listener, so a queued message does not keep
 * a view alive.
 */
public final class MessageHandler extends Handler {
    private final WeakReference<MessageListener> listener;

    public MessageHandler(Looper looper, MessageListener listener) {
        super(looper);
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        MessageListener listener = this.listener.get();
        if (listener != null) {
            listener.onMessage(msg);
        }
    }

    public interface MessageListener {
        void onMessage(Message msg);
    }
}
