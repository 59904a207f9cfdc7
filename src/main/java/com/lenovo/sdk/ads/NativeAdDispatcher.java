/*
 * Routes AdEvents of types 50 to 58 to the public native listeners on the main thread. setCallback
 * turns each type into a Message with the same what value on a main-Looper Handler. handleMessage
 * calls the action listener for types 50 to 53 and the media listener for types 54 to 58. Types 52
 * and 57 carry the event's error as the message object, and all other types are dropped. Either
 * setter creates the handler on first use, the handler reaches the dispatcher only through a weak
 * reference, and listeners are read when each message is handled.
 */
package com.lenovo.sdk.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lenovo.sdk.open.LXNativeActionListener;
import com.lenovo.sdk.open.LXNativeMediaListener;

import java.lang.ref.WeakReference;

public class NativeAdDispatcher implements AdListener2 {
    /**
     * Shared by both setters and never reset in this class; while it is null, every case of
     * setCallback returns without posting.
     */
    NativeAdHandler handler;
    /**
     * Read on the main thread at delivery time, so a listener set after an event was queued still
     * receives that event.
     */
    LXNativeActionListener actionListener = null;
    /**
     * Handles types 54 to 58; while it is null those messages do nothing on delivery.
     */
    LXNativeMediaListener mediaListener = null;

    /**
     * Holds only a weak reference, so messages still queued after the dispatcher is collected do
     * nothing.
     */
    private static class NativeAdHandler extends Handler {
        WeakReference<NativeAdDispatcher> dispatcherRef;

        public NativeAdHandler(NativeAdDispatcher nativeAdDispatcher) {
            // Binding to the main Looper moves every listener call onto the main thread, whatever
            // thread posted the message.
            super(Looper.getMainLooper());
            this.dispatcherRef = new WeakReference<>(nativeAdDispatcher);
        }

        @Override // android.os.Handler
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (this.dispatcherRef == null) {
                return;
            }
            // Null here means the dispatcher was collected while the message waited in the queue.
            NativeAdDispatcher nativeAdDispatcher = this.dispatcherRef.get();
            if (nativeAdDispatcher == null) {
                return;
            }
            // Each case calls its listener only when that listener is non-null, and the inner and
            // outer breaks have the same effect. A what value outside 50 to 58 matches nothing.
            switch (message.what) {
                case 50:
                    if (nativeAdDispatcher.actionListener != null) {
                        nativeAdDispatcher.actionListener.onClicked();
                        break;
                    }
                    break;
                case 51:
                    if (nativeAdDispatcher.actionListener != null) {
                        nativeAdDispatcher.actionListener.onExposed();
                        break;
                    }
                    break;
                case 52:
                    if (nativeAdDispatcher.actionListener != null) {
                        // obj is adEvent.error as posted by setCallback and may be null.
                        SdkError errorInfo = (SdkError) message.obj;
                        // A missing error is replaced by an empty SdkError so the listener never
                        // gets null.
                        if (errorInfo == null) {
                            errorInfo = new SdkError();
                        }
                        // The error reaches onError wrapped in an ErrorResult.
                        nativeAdDispatcher.actionListener.onError(new ErrorResult(errorInfo));
                        break;
                    }
                    break;
                case 53:
                    if (nativeAdDispatcher.actionListener != null) {
                        // Status changes carry no payload; the listener is only notified.
                        nativeAdDispatcher.actionListener.onStatusChanged();
                        break;
                    }
                    break;
                case 54:
                    if (nativeAdDispatcher.mediaListener != null) {
                        nativeAdDispatcher.mediaListener.onVideoPause();
                        break;
                    }
                    break;
                case 55:
                    if (nativeAdDispatcher.mediaListener != null) {
                        nativeAdDispatcher.mediaListener.onVideoStart();
                        break;
                    }
                    break;
                case 56:
                    if (nativeAdDispatcher.mediaListener != null) {
                        nativeAdDispatcher.mediaListener.onVideoComplete();
                        break;
                    }
                    break;
                case 57:
                    if (nativeAdDispatcher.mediaListener != null) {
                        // Video error path: a null error in obj is replaced the same way as for
                        // type 52.
                        SdkError errorInfo2 = (SdkError) message.obj;
                        if (errorInfo2 == null) {
                            errorInfo2 = new SdkError();
                        }
                        // onVideoError receives the error wrapped in an ErrorResult, as on the
                        // action side.
                        nativeAdDispatcher.mediaListener.onVideoError(new ErrorResult(errorInfo2));
                        break;
                    }
                    break;
                case 58:
                    if (nativeAdDispatcher.mediaListener != null) {
                        nativeAdDispatcher.mediaListener.onVideoResume();
                        break;
                    }
                    break;
            }
        }
    }

    /**
     * Creates the handler if none exists yet; events before any listener is set are dropped.
     */
    public void setActionListener(LXNativeActionListener actionListener) {
        this.actionListener = actionListener;
        if (this.handler == null) {
            // Either setter creates the single handler, so the order of setActionListener and
            // setMediaListener does not matter.
            this.handler = new NativeAdHandler(this);
        }
    }

    /**
     * Creates the handler if none exists yet, so media events are delivered without an action
     * listener.
     */
    public void setMediaListener(LXNativeMediaListener mediaListener) {
        this.mediaListener = mediaListener;
        if (this.handler == null) {
            // A null media listener still lets the handler be created here.
            this.handler = new NativeAdHandler(this);
        }
    }

    @Override // com.lenovo.sdk.ads.AdListener2
    public void setCallback(AdEvent adEvent) {
        // A null event is dropped before the switch.
        if (adEvent == null) {
            return;
        }
        // There is no default case, so a type outside 50 to 58 leaves the switch without posting.
        // For example, type 70 is ignored, while type 55 posts message 55, which later reaches
        // onVideoStart.
        switch (adEvent.type) {
            case 50:
                if (this.handler != null) {
                    // Types without a payload use sendEmptyMessage, leaving obj null.
                    this.handler.sendEmptyMessage(50);
                    break;
                } else {
                    return;
                }
            case 51:
                if (this.handler != null) {
                    this.handler.sendEmptyMessage(51);
                    break;
                } else {
                    return;
                }
            case 52:
                // Error types 52 and 57 carry their error in the message.
                if (this.handler != null) {
                    // The error reference is stored in the Message now and read later on the main
                    // thread.
                    this.handler.sendMessage(this.handler.obtainMessage(52, adEvent.error));
                    break;
                } else {
                    return;
                }
            case 53:
                if (this.handler != null) {
                    this.handler.sendEmptyMessage(53);
                    break;
                } else {
                    return;
                }
            case 54:
                if (this.handler != null) {
                    this.handler.sendEmptyMessage(54);
                    break;
                } else {
                    return;
                }
            case 55:
                if (this.handler != null) {
                    this.handler.sendEmptyMessage(55);
                    break;
                } else {
                    return;
                }
            case 56:
                if (this.handler != null) {
                    this.handler.sendEmptyMessage(56);
                    break;
                } else {
                    return;
                }
            case 57:
                if (this.handler != null) {
                    // The video error goes in obj for onVideoError.
                    this.handler.sendMessage(this.handler.obtainMessage(57, adEvent.error));
                    break;
                } else {
                    return;
                }
            case 58:
                if (this.handler != null) {
                    this.handler.sendEmptyMessage(58);
                    break;
                } else {
                    return;
                }
        }
    }

    @Override // com.lenovo.sdk.ads.AdListener2
    public void addSubListener(AdListener2 next) {
    }
}
