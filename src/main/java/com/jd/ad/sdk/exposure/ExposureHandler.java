package com.jd.ad.sdk.exposure;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A {@link Handler} implementation which forwards the exposure
 * messages to a {@link MessageListener}.
 *
 */
public class ExposureHandler extends Handler {

    public interface MessageListener {
        void onMessage(Message message);
    }

    /**
     * The listener is held through a {@link WeakReference} so that
     * it is not kept alive by this handler.
     */
    public final WeakReference trackerRef;

    public ExposureHandler(MessageListener listener) {
        // The handler holds only a weak reference to the listener, so pending messages do not keep
        // the tracker alive.
        this.trackerRef = new WeakReference(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageListener listener = (MessageListener) trackerRef.get();
        // Messages that arrive after the listener has been collected are silently dropped.
        if (listener != null && msg != null) {
            listener.onMessage(msg);
        }
    }

}
