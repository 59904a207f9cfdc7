package com.lenovo.sdk.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lenovo.sdk.open.LXActionExpressListener;
import com.lenovo.sdk.open.LXMediaExpressListener;

import java.lang.ref.WeakReference;

/**
 * Relays ad events from any thread to the public express listeners on the main thread; an
 * error-type event carries its error in its message.
 */
public class ExpressAdDispatcher implements AdListener2 {
    ExpressHandler handler;
    LXActionExpressListener actionListener = null;
    LXMediaExpressListener mediaListener = null;

    /**
     * Holds the dispatcher weakly so queued messages do not keep it alive after the caller
     * releases it.
     */
    private static class ExpressHandler extends Handler {
        WeakReference<ExpressAdDispatcher> dispatcherRef;

        public ExpressHandler(ExpressAdDispatcher expressAdDispatcher) {
            // Bound to the main looper, so every listener callback runs on the UI thread whatever
            // thread posted the event.
            super(Looper.getMainLooper());
            this.dispatcherRef = new WeakReference<>(expressAdDispatcher);
        }

        @Override // android.os.Handler
        public void handleMessage(Message message) {
            super.handleMessage(message);
            WeakReference<ExpressAdDispatcher> weakReference = this.dispatcherRef;
            if (weakReference == null) {
                return;
            }
            ExpressAdDispatcher expressAdDispatcher = weakReference.get();
            if (expressAdDispatcher == null) {
                return;
            }
            // Message codes match the AdEvent types used in onEvent; a code that is not listed is
            // ignored.
            switch (message.what) {
                case 73:
                    LXActionExpressListener lXActionExpressListener = expressAdDispatcher.actionListener;
                    if (lXActionExpressListener != null) {
                        AdError2 errorInfo = (AdError2) message.obj;
                        // The error may be null when the event carried none, so an empty
                        // AdError2 is passed instead of null.
                        if (errorInfo == null) {
                            errorInfo = new AdError2();
                        }
                        lXActionExpressListener.onError(new ErrorResult(errorInfo));
                        break;
                    } else {
                        return;
                    }
                case 75:
                    LXActionExpressListener lXActionExpressListener2 = expressAdDispatcher.actionListener;
                    if (lXActionExpressListener2 != null) {
                        lXActionExpressListener2.onClicked();
                        break;
                    } else {
                        return;
                    }
                case 76:
                    LXActionExpressListener lXActionExpressListener3 = expressAdDispatcher.actionListener;
                    if (lXActionExpressListener3 != null) {
                        lXActionExpressListener3.onExposure();
                        break;
                    } else {
                        return;
                    }
                case 77:
                    LXActionExpressListener lXActionExpressListener4 = expressAdDispatcher.actionListener;
                    if (lXActionExpressListener4 != null) {
                        lXActionExpressListener4.onClosed();
                        break;
                    } else {
                        return;
                    }
                // Codes 82 to 86 go to the media listener, the rest to the action listener.
                case 82:
                    LXMediaExpressListener lXMediaExpressListener = expressAdDispatcher.mediaListener;
                    if (lXMediaExpressListener != null) {
                        lXMediaExpressListener.onVideoPause();
                        break;
                    } else {
                        return;
                    }
                case 83:
                    LXMediaExpressListener lXMediaExpressListener2 = expressAdDispatcher.mediaListener;
                    if (lXMediaExpressListener2 != null) {
                        lXMediaExpressListener2.onVideoStart();
                        break;
                    } else {
                        return;
                    }
                case 84:
                    LXMediaExpressListener lXMediaExpressListener3 = expressAdDispatcher.mediaListener;
                    if (lXMediaExpressListener3 != null) {
                        lXMediaExpressListener3.onVideoComplete();
                        break;
                    } else {
                        return;
                    }
                case 85:
                    LXMediaExpressListener lXMediaExpressListener4 = expressAdDispatcher.mediaListener;
                    if (lXMediaExpressListener4 != null) {
                        AdError2 errorInfo2 = (AdError2) message.obj;
                        if (errorInfo2 == null) {
                            errorInfo2 = new AdError2();
                        }
                        lXMediaExpressListener4.onVideoError(new ErrorResult(errorInfo2));
                        break;
                    } else {
                        return;
                    }
                case 86:
                    LXMediaExpressListener lXMediaExpressListener5 = expressAdDispatcher.mediaListener;
                    if (lXMediaExpressListener5 != null) {
                        lXMediaExpressListener5.onVideoResume();
                        break;
                    } else {
                        return;
                    }
                case 90:
                    LXActionExpressListener lXActionExpressListener5 = expressAdDispatcher.actionListener;
                    if (lXActionExpressListener5 != null) {
                        lXActionExpressListener5.onRenderSuccess();
                        break;
                    } else {
                        return;
                    }
                case 91:
                    LXActionExpressListener lXActionExpressListener6 = expressAdDispatcher.actionListener;
                    if (lXActionExpressListener6 != null) {
                        AdError2 errorInfo3 = (AdError2) message.obj;
                        if (errorInfo3 == null) {
                            errorInfo3 = new AdError2();
                        }
                        lXActionExpressListener6.onRenderFail(new ErrorResult(errorInfo3));
                        break;
                    } else {
                        return;
                    }
            }
        }
    }

    /**
     * Creates the handler if none exists yet; events before any listener is set are dropped.
     */
    public void setActionListener(LXActionExpressListener actionListener) {
        this.actionListener = actionListener;
        if (this.handler == null) {
            this.handler = new ExpressHandler(this);
        }
    }

    /**
     * Creates the handler if none exists yet, so media events are delivered without an action
     * listener.
     */
    public void setMediaListener(LXMediaExpressListener mediaListener) {
        this.mediaListener = mediaListener;
        if (this.handler == null) {
            this.handler = new ExpressHandler(this);
        }
    }

    @Override // com.lenovo.sdk.ads.AdListener2
    public void setCallback(AdEvent adEvent) {
        if (adEvent == null) {
            return;
        }
        // Only the types listed with a send are forwarded; loaded, shown, reward and cache types
        // fall to the default and are dropped.
        switch (adEvent.type) {
            case 73:
                // The error goes with the message, so types 73, 85 and 91 each report their own.
                ExpressHandler expressHandler = this.handler;
                if (expressHandler != null) {
                    expressHandler.sendMessage(expressHandler.obtainMessage(73, adEvent.error));
                    break;
                } else {
                    return;
                }
            case 72:
            case 74:
            case 78:
            case 79:
            case 80:
            case 81:
            case 87:
            case 88:
            case 89:
            default:
                return;
            case 75:
                ExpressHandler expressHandler2 = this.handler;
                if (expressHandler2 != null) {
                    expressHandler2.sendEmptyMessage(75);
                    break;
                } else {
                    return;
                }
            case 76:
                ExpressHandler expressHandler3 = this.handler;
                if (expressHandler3 != null) {
                    expressHandler3.sendEmptyMessage(76);
                    break;
                } else {
                    return;
                }
            case 77:
                ExpressHandler expressHandler4 = this.handler;
                if (expressHandler4 != null) {
                    expressHandler4.sendEmptyMessage(77);
                    break;
                } else {
                    return;
                }
            case 90:
                ExpressHandler expressHandler5 = this.handler;
                if (expressHandler5 != null) {
                    expressHandler5.sendEmptyMessage(90);
                    break;
                } else {
                    return;
                }
            case 91:
                ExpressHandler expressHandler6 = this.handler;
                if (expressHandler6 != null) {
                    expressHandler6.sendMessage(expressHandler6.obtainMessage(91, adEvent.error));
                    break;
                } else {
                    return;
                }
            case 82:
                ExpressHandler expressHandler7 = this.handler;
                if (expressHandler7 != null) {
                    expressHandler7.sendEmptyMessage(82);
                    break;
                } else {
                    return;
                }
            case 83:
                ExpressHandler expressHandler8 = this.handler;
                if (expressHandler8 != null) {
                    expressHandler8.sendEmptyMessage(83);
                    break;
                } else {
                    return;
                }
            case 84:
                ExpressHandler expressHandler9 = this.handler;
                if (expressHandler9 != null) {
                    expressHandler9.sendEmptyMessage(84);
                    break;
                } else {
                    return;
                }
            case 85:
                ExpressHandler expressHandler10 = this.handler;
                if (expressHandler10 != null) {
                    expressHandler10.sendMessage(expressHandler10.obtainMessage(85, adEvent.error));
                    break;
                } else {
                    return;
                }
            case 86:
                ExpressHandler expressHandler11 = this.handler;
                if (expressHandler11 != null) {
                    expressHandler11.sendEmptyMessage(86);
                    break;
                } else {
                    return;
                }
        }
    }

    /**
     * Sub-listeners are ignored by this dispatcher.
     */
    @Override // com.lenovo.sdk.ads.AdListener2
    public void addSubListener(AdListener2 next) {
    }
}
