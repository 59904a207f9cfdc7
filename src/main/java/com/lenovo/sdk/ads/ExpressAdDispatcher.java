/*
 * setCallback filters AdEvents by type, turns each kept type into a Message whose what value
 * equals that type, and posts it to a Handler bound to the main Looper. handleMessage then calls
 * the matching method on the action or media listener. Types 73, 75, 76, 77, 90 and 91 go to the
 * action listener, types 82 to 86 go to the media listener, and every other type is dropped.
 * Either listener setter creates the handler on first use, the handler holds the dispatcher only
 * weakly, and listeners are looked up when a message is handled, not when it is sent.
 */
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
    /**
     * Shared by both listener setters, so a dispatcher has at most one handler, and this class
     * never resets it to null.
     */
    ExpressHandler handler;
    /**
     * Read on the main thread when a message is handled, so replacing it after an event was queued
     * sends that event to the new listener.
     */
    LXActionExpressListener actionListener = null;
    /**
     * Receives types 82 to 86 only; while it is null those messages do nothing on delivery.
     */
    LXMediaExpressListener mediaListener = null;

    /**
     * Static nested class holding the dispatcher through a WeakReference, so a queued message does
     * not keep the dispatcher reachable.
     */
    private static class ExpressHandler extends Handler {
        WeakReference<ExpressAdDispatcher> dispatcherRef;

        public ExpressHandler(ExpressAdDispatcher expressAdDispatcher) {
            // Bound to the main Looper, so handleMessage runs on the main thread whichever thread
            // called setCallback.
            super(Looper.getMainLooper());
            this.dispatcherRef = new WeakReference<>(expressAdDispatcher);
        }

        @Override // android.os.Handler
        public void handleMessage(Message message) {
            // The base Handler.handleMessage does nothing, so calling it first does not change
            // dispatch.
            super.handleMessage(message);
            if (this.dispatcherRef == null) {
                return;
            }
            // get() returns null once the dispatcher has been garbage collected, and the pending
            // message is then ignored.
            ExpressAdDispatcher expressAdDispatcher = this.dispatcherRef.get();
            if (expressAdDispatcher == null) {
                return;
            }
            // Each case returns when its listener is null and breaks otherwise; because the switch
            // ends the method, both just finish it. A what value outside the listed cases matches
            // nothing.
            switch (message.what) {
                case 73:
                    if (expressAdDispatcher.actionListener != null) {
                        // obj holds whatever setCallback put there, which is adEvent.error and may
                        // be null.
                        SdkError errorInfo = (SdkError) message.obj;
                        // The error may be null when the event carried none, so an empty
                        // SdkError is passed instead of null.
                        if (errorInfo == null) {
                            errorInfo = new SdkError();
                        }
                        // The error is wrapped in an ErrorResult before it reaches the public
                        // listener.
                        expressAdDispatcher.actionListener.onError(new ErrorResult(errorInfo));
                        break;
                    } else {
                        return;
                    }
                case 75:
                    if (expressAdDispatcher.actionListener != null) {
                        expressAdDispatcher.actionListener.onClicked();
                        break;
                    } else {
                        return;
                    }
                case 76:
                    if (expressAdDispatcher.actionListener != null) {
                        expressAdDispatcher.actionListener.onExposure();
                        break;
                    } else {
                        return;
                    }
                case 77:
                    if (expressAdDispatcher.actionListener != null) {
                        expressAdDispatcher.actionListener.onClosed();
                        break;
                    } else {
                        return;
                    }
                case 82:
                    if (expressAdDispatcher.mediaListener != null) {
                        expressAdDispatcher.mediaListener.onVideoPause();
                        break;
                    } else {
                        return;
                    }
                case 83:
                    if (expressAdDispatcher.mediaListener != null) {
                        expressAdDispatcher.mediaListener.onVideoStart();
                        break;
                    } else {
                        return;
                    }
                case 84:
                    if (expressAdDispatcher.mediaListener != null) {
                        expressAdDispatcher.mediaListener.onVideoComplete();
                        break;
                    } else {
                        return;
                    }
                case 85:
                    if (expressAdDispatcher.mediaListener != null) {
                        // Media error path: a null error in obj becomes an empty SdkError, the
                        // same fallback used for type 73.
                        SdkError errorInfo2 = (SdkError) message.obj;
                        if (errorInfo2 == null) {
                            errorInfo2 = new SdkError();
                        }
                        // onVideoError receives the error wrapped in an ErrorResult, like the
                        // action-side error.
                        expressAdDispatcher.mediaListener.onVideoError(new ErrorResult(errorInfo2));
                        break;
                    } else {
                        return;
                    }
                case 86:
                    if (expressAdDispatcher.mediaListener != null) {
                        expressAdDispatcher.mediaListener.onVideoResume();
                        break;
                    } else {
                        return;
                    }
                case 90:
                    if (expressAdDispatcher.actionListener != null) {
                        expressAdDispatcher.actionListener.onRenderSuccess();
                        break;
                    } else {
                        return;
                    }
                case 91:
                    if (expressAdDispatcher.actionListener != null) {
                        // Render failure follows the same route as type 73 but ends in
                        // onRenderFail.
                        SdkError errorInfo3 = (SdkError) message.obj;
                        if (errorInfo3 == null) {
                            errorInfo3 = new SdkError();
                        }
                        expressAdDispatcher.actionListener.onRenderFail(new ErrorResult(errorInfo3));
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
            // Passing this gives the handler its weak reference; both setters share this null
            // check, so one handler serves both listeners whichever is set first.
            this.handler = new ExpressHandler(this);
        }
    }

    /**
     * Creates the handler if none exists yet, so media events are delivered without an action
     * listener.
     */
    public void setMediaListener(LXMediaExpressListener mediaListener) {
        // A null media listener still lets the handler be created below.
        this.mediaListener = mediaListener;
        if (this.handler == null) {
            this.handler = new ExpressHandler(this);
        }
    }

    @Override // com.lenovo.sdk.ads.AdListener2
    public void setCallback(AdEvent adEvent) {
        // A null event is ignored before any type is examined.
        if (adEvent == null) {
            return;
        }
        // Types not handled below reach the default branch and return without posting. For
        // example, type 79 posts nothing, while type 84 posts message 84, which later calls
        // onVideoComplete.
        switch (adEvent.type) {
            case 73:
                // The error goes with the message, so types 73, 85 and 91 each report their own.
                if (this.handler != null) {
                    // obtainMessage takes a Message from the shared pool and stores the error
                    // reference as obj now; the listener reads it later on the main thread.
                    this.handler.sendMessage(this.handler.obtainMessage(73, adEvent.error));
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
                if (this.handler != null) {
                    // Types without a payload use sendEmptyMessage, so obj stays null for them.
                    this.handler.sendEmptyMessage(75);
                    break;
                } else {
                    return;
                }
            case 76:
                if (this.handler != null) {
                    this.handler.sendEmptyMessage(76);
                    break;
                } else {
                    return;
                }
            case 77:
                if (this.handler != null) {
                    this.handler.sendEmptyMessage(77);
                    break;
                } else {
                    return;
                }
            case 90:
                if (this.handler != null) {
                    this.handler.sendEmptyMessage(90);
                    break;
                } else {
                    return;
                }
            case 91:
                if (this.handler != null) {
                    // obj carries the event's error so that handleMessage can pass it to
                    // onRenderFail.
                    this.handler.sendMessage(this.handler.obtainMessage(91, adEvent.error));
                    break;
                } else {
                    return;
                }
            case 82:
                if (this.handler != null) {
                    this.handler.sendEmptyMessage(82);
                    break;
                } else {
                    return;
                }
            case 83:
                if (this.handler != null) {
                    this.handler.sendEmptyMessage(83);
                    break;
                } else {
                    return;
                }
            case 84:
                if (this.handler != null) {
                    this.handler.sendEmptyMessage(84);
                    break;
                } else {
                    return;
                }
            case 85:
                if (this.handler != null) {
                    // obj carries the event's video error for onVideoError.
                    this.handler.sendMessage(this.handler.obtainMessage(85, adEvent.error));
                    break;
                } else {
                    return;
                }
            case 86:
                if (this.handler != null) {
                    this.handler.sendEmptyMessage(86);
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
