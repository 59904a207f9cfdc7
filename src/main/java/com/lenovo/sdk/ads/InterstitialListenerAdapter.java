/*
 * Turns AdEvents into calls on the public LXInterActionListener and LXInterMediaActionListener,
 * and always makes those calls on the main thread. setCallback posts a message whose what is the
 * event type. InterstitialHandler then finds the adapter through a weak reference and calls the
 * matching method. Types 60 to 64 go to the action listener and 8962 to 8966 to the media
 * listener; all other types are dropped. Listeners are read when a message is handled, not when it
 * is posted, so replacing a listener also affects messages already queued.
 */
package com.lenovo.sdk.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lenovo.sdk.open.LXInterActionListener;
import com.lenovo.sdk.open.LXInterMediaActionListener;

import java.lang.ref.WeakReference;

public class InterstitialListenerAdapter implements AdListener2 {
    LXInterActionListener actionListener;
    LXInterMediaActionListener mediaListener;
    InterstitialHandler handler;
    /**
     * Written by setCallback on the caller's thread and read on the main thread for 8962. Example:
     * if two 8962 events arrive with durations 15000 and 30000 before either is handled, both
     * onVideoReady calls receive 30000.
     */
    long videoDuration = 0;

    /**
     * The action listener may be null, in which case events 60 to 64 are dropped when handled.
     */
    public InterstitialListenerAdapter(LXInterActionListener lis) {
        actionListener = lis;
        handler = new InterstitialHandler(this);
    }

    /**
     * The media listener is optional. Without it, events 8962 to 8966 are still posted but dropped
     * when handled.
     */
    public void setMediaListener(LXInterMediaActionListener lis) {
        mediaListener = lis;
    }

    @Override
    public void addSubListener(AdListener2 listener) {

    }

    @Override
    public void setCallback(AdEvent event) {
        if (event == null) {
            return;
        }
        // events are handed to the main thread, using the event type as message code
        switch (event.type) {
            case 60:
                if (handler != null)
                    handler.sendEmptyMessage(60);
                break;
            case 64:
                if (handler != null)
                    handler.sendEmptyMessage(64);
                break;
            case 61:
                if (handler != null)
                    handler.sendEmptyMessage(61);
                break;
            case 63:
                if (handler != null)
                    handler.sendEmptyMessage(63);
                break;
            case 62:
                // The error is carried by the message itself, so each message reports its own
                // error even if another arrives before it is handled.
                if (handler != null)
                    handler.sendMessage(handler.obtainMessage(62, event.error));
                break;
            case 8962:
                // The duration is kept in a field, so the handler reads the newest value.
                videoDuration = event.duration;
                if (handler != null)
                    handler.sendEmptyMessage(8962);
                break;
            case 8963:
                if (handler != null)
                    handler.sendEmptyMessage(8963);
                break;
            case 8964:
                if (handler != null)
                    handler.sendEmptyMessage(8964);
                break;
            case 8965:
                if (handler != null)
                    handler.sendEmptyMessage(8965);
                break;
            case 8966:
                if (handler != null)
                    handler.sendMessage(handler.obtainMessage(8966, event.error));
                break;
            default:
                break;
        }
    }

    /**
     * The handler is static and holds the adapter only weakly, so queued messages do not keep the
     * adapter alive. If the adapter has been collected, pending messages are ignored.
     */
    private static class InterstitialHandler extends Handler {
        WeakReference<InterstitialListenerAdapter> owner;

        public InterstitialHandler(InterstitialListenerAdapter listener) {
            // Because the handler is bound to the main looper, every listener call runs on the UI
            // thread, whatever thread called setCallback.
            super(Looper.getMainLooper());
            owner = new WeakReference<>(listener);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (owner == null) {
                return;
            }
            InterstitialListenerAdapter context = owner.get();
            if (context == null) {
                return;
            }
            switch (msg.what) {
                case 60:
                    if (context.actionListener != null) {
                        context.actionListener.onExposure();
                    }
                    break;
                case 64:
                    if (context.actionListener != null) {
                        context.actionListener.onReceive();
                    }
                    break;
                case 61:
                    if (context.actionListener != null) {
                        context.actionListener.onClicked();
                    }
                    break;
                case 63:
                    if (context.actionListener != null) {
                        context.actionListener.onClosed();
                    }
                    break;
                case 62:
                    if (context.actionListener != null) {
                        // A missing error is replaced by a default SdkError, so onError never
                        // receives null.
                        context.actionListener.onError(new ErrorResult(msg.obj == null ? new SdkError() : (SdkError) msg.obj));
                    }
                    break;
                case 8962:
                    if (context.mediaListener != null) {
                        context.mediaListener.onVideoReady(context.videoDuration);
                    }
                    break;
                case 8963:
                    if (context.mediaListener != null) {
                        context.mediaListener.onVideoStart();
                    }
                    break;
                case 8964:
                    if (context.mediaListener != null) {
                        context.mediaListener.onVideoPause();
                    }
                    break;
                case 8965:
                    if (context.mediaListener != null) {
                        context.mediaListener.onVideoComplete();
                    }
                    break;
                case 8966:
                    if (context.mediaListener != null) {
                        // Video errors follow the same rule as case 62: a null error is replaced
                        // by a default SdkError.
                        context.mediaListener.onVideoError(new ErrorResult(msg.obj == null ? new SdkError() : (SdkError) msg.obj));
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
