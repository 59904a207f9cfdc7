package com.lenovo.sdk.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lenovo.sdk.open.LXNativeActionListener;
import com.lenovo.sdk.open.LXNativeMediaListener;

import java.lang.ref.WeakReference;

/**
 * Relays native ad events to the public native listeners on the main thread.
 */
public class NativeAdDispatcher implements AdListener2 {
    NativeAdHandler handler;
    LXNativeActionListener actionListener = null;
    LXNativeMediaListener mediaListener = null;

    /**
     * Holds the dispatcher weakly so pending messages do not keep it alive.
     */
    private static class NativeAdHandler extends Handler {
        WeakReference<NativeAdDispatcher> dispatcherRef;

        public NativeAdHandler(NativeAdDispatcher nativeAdDispatcher) {
            // Every callback runs on the UI thread, whichever thread posted the event.
            super(Looper.getMainLooper());
            this.dispatcherRef = new WeakReference<>(nativeAdDispatcher);
        }

        @Override // android.os.Handler
        public void handleMessage(Message message) {
            super.handleMessage(message);
            WeakReference<NativeAdDispatcher> weakReference = this.dispatcherRef;
            if (weakReference == null) {
                return;
            }
            NativeAdDispatcher nativeAdDispatcher = weakReference.get();
            if (nativeAdDispatcher == null) {
                return;
            }
            // Codes 50 to 53 go to the action listener and 54 to 58 to the media listener; other
            // codes are ignored.
            switch (message.what) {
                case 50:
                    LXNativeActionListener lXNativeActionListener = nativeAdDispatcher.actionListener;
                    if (lXNativeActionListener != null) {
                        lXNativeActionListener.onClicked();
                        break;
                    }
                    break;
                case 51:
                    LXNativeActionListener lXNativeActionListener2 = nativeAdDispatcher.actionListener;
                    if (lXNativeActionListener2 != null) {
                        lXNativeActionListener2.onExposed();
                        break;
                    }
                    break;
                case 52:
                    LXNativeActionListener lXNativeActionListener3 = nativeAdDispatcher.actionListener;
                    if (lXNativeActionListener3 != null) {
                        AdError2 errorInfo = (AdError2) message.obj;
                        // A missing error is replaced by an empty AdError2 so the listener never
                        // gets null.
                        if (errorInfo == null) {
                            errorInfo = new AdError2();
                        }
                        lXNativeActionListener3.onError(new ErrorResult(errorInfo));
                        break;
                    }
                    break;
                case 53:
                    LXNativeActionListener lXNativeActionListener4 = nativeAdDispatcher.actionListener;
                    if (lXNativeActionListener4 != null) {
                        lXNativeActionListener4.onStatusChanged();
                        break;
                    }
                    break;
                case 54:
                    LXNativeMediaListener lXNativeMediaListener = nativeAdDispatcher.mediaListener;
                    if (lXNativeMediaListener != null) {
                        lXNativeMediaListener.onVideoPause();
                        break;
                    }
                    break;
                case 55:
                    LXNativeMediaListener lXNativeMediaListener2 = nativeAdDispatcher.mediaListener;
                    if (lXNativeMediaListener2 != null) {
                        lXNativeMediaListener2.onVideoStart();
                        break;
                    }
                    break;
                case 56:
                    LXNativeMediaListener lXNativeMediaListener3 = nativeAdDispatcher.mediaListener;
                    if (lXNativeMediaListener3 != null) {
                        lXNativeMediaListener3.onVideoComplete();
                        break;
                    }
                    break;
                case 57:
                    LXNativeMediaListener lXNativeMediaListener4 = nativeAdDispatcher.mediaListener;
                    if (lXNativeMediaListener4 != null) {
                        AdError2 errorInfo2 = (AdError2) message.obj;
                        if (errorInfo2 == null) {
                            errorInfo2 = new AdError2();
                        }
                        lXNativeMediaListener4.onVideoError(new ErrorResult(errorInfo2));
                        break;
                    }
                    break;
                case 58:
                    LXNativeMediaListener lXNativeMediaListener5 = nativeAdDispatcher.mediaListener;
                    if (lXNativeMediaListener5 != null) {
                        lXNativeMediaListener5.onVideoResume();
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
            this.handler = new NativeAdHandler(this);
        }
    }

    @Override // com.lenovo.sdk.ads.AdListener2
    public void setCallback(AdEvent adEvent) {
        if (adEvent == null) {
            return;
        }
        // Types outside 50 to 58 are not forwarded.
        switch (adEvent.type) {
            case 50:
                NativeAdHandler nativeAdHandler = this.handler;
                if (nativeAdHandler != null) {
                    nativeAdHandler.sendEmptyMessage(50);
                    break;
                } else {
                    return;
                }
            case 51:
                NativeAdHandler nativeAdHandler2 = this.handler;
                if (nativeAdHandler2 != null) {
                    nativeAdHandler2.sendEmptyMessage(51);
                    break;
                } else {
                    return;
                }
            case 52:
                // Error types 52 and 57 carry their error in the message.
                NativeAdHandler nativeAdHandler3 = this.handler;
                if (nativeAdHandler3 != null) {
                    nativeAdHandler3.sendMessage(nativeAdHandler3.obtainMessage(52, adEvent.error));
                    break;
                } else {
                    return;
                }
            case 53:
                NativeAdHandler nativeAdHandler4 = this.handler;
                if (nativeAdHandler4 != null) {
                    nativeAdHandler4.sendEmptyMessage(53);
                    break;
                } else {
                    return;
                }
            case 54:
                NativeAdHandler nativeAdHandler5 = this.handler;
                if (nativeAdHandler5 != null) {
                    nativeAdHandler5.sendEmptyMessage(54);
                    break;
                } else {
                    return;
                }
            case 55:
                NativeAdHandler nativeAdHandler6 = this.handler;
                if (nativeAdHandler6 != null) {
                    nativeAdHandler6.sendEmptyMessage(55);
                    break;
                } else {
                    return;
                }
            case 56:
                NativeAdHandler nativeAdHandler7 = this.handler;
                if (nativeAdHandler7 != null) {
                    nativeAdHandler7.sendEmptyMessage(56);
                    break;
                } else {
                    return;
                }
            case 57:
                NativeAdHandler nativeAdHandler8 = this.handler;
                if (nativeAdHandler8 != null) {
                    nativeAdHandler8.sendMessage(nativeAdHandler8.obtainMessage(57, adEvent.error));
                    break;
                } else {
                    return;
                }
            case 58:
                NativeAdHandler nativeAdHandler9 = this.handler;
                if (nativeAdHandler9 != null) {
                    nativeAdHandler9.sendEmptyMessage(58);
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
