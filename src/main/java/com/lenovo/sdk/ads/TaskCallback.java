/*
 * Turns splash AdEvents into LXSplashActionListener calls on the main thread. setCallback posts a
 * message whose what equals the event type, and MainThreadHandler maps each type to one listener
 * method: 70 loaded, 71 failed, 74 presented, 75 clicked, 76 exposed, 78 tick, 80 dismiss. Errors
 * travel in the message's obj, while the tick value is kept in tickMillis for the handler to read.
 * Null events and other types are ignored.
 */
package com.lenovo.sdk.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lenovo.sdk.open.LXSplashActionListener;

import java.lang.ref.WeakReference;

public class TaskCallback implements AdListener2 {
    MainThreadHandler mainHandler;
    LXSplashActionListener splashListener;
    /**
     * setCallback writes this on the posting thread and the handler reads it when the message
     * runs. So several quick ticks all report the value stored last.
     */
    long tickMillis;


    @Override
    public void addSubListener(AdListener2 AdListener2) {

    }

    public TaskCallback(LXSplashActionListener LXSplashActionListener) {
        this.splashListener = LXSplashActionListener;
        this.mainHandler = new MainThreadHandler(this);
    }

    @Override
    public void setCallback(AdEvent adEvent) {
        if (adEvent == null) {
            return;
        }
        switch (adEvent.type) {
            case 70:
                if (this.mainHandler == null) {
                    return;
                }
                this.mainHandler.sendEmptyMessage(70);
                return;

            case 71:
                // The message carries the error, so each failure reports its own.
                if (this.mainHandler == null) {
                    return;
                }
                this.mainHandler.sendMessage(this.mainHandler.obtainMessage(71, adEvent.error));
                return;

            case 74:
                if (this.mainHandler == null) {
                    return;
                }
                this.mainHandler.sendEmptyMessage(74);
                return;
            case 75:
                if (this.mainHandler == null) {
                    return;
                }
                this.mainHandler.sendEmptyMessage(75);
                return;

            case 76:
                if (this.mainHandler == null) {
                    return;
                }
                this.mainHandler.sendEmptyMessage(76);
                return;
            case 78:
                // The value is stored before posting, so the handler finds it when the message
                // runs.
                this.tickMillis = adEvent.tick;
                if (this.mainHandler == null) {
                    return;
                }
                this.mainHandler.sendEmptyMessage(78);
                return;
            case 80:
                if (this.mainHandler == null) {
                    return;
                }
                this.mainHandler.sendEmptyMessage(80);
                return;
            default:
                return;
        }
    }


    // Delivers the splash callbacks on the main thread without keeping the dispatcher alive
    private static class MainThreadHandler extends Handler {
        WeakReference<TaskCallback> dispatcherRef;

        public MainThreadHandler(TaskCallback dispatcher) {
            // The handler is bound to the main looper, so listener calls run on the UI thread
            // whichever thread posted the event.
            super(Looper.getMainLooper());
            this.dispatcherRef = new WeakReference<>(dispatcher);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (this.dispatcherRef == null) {
                return;
            }
            // Once the TaskCallback has been collected, queued messages are discarded without any
            // listener call.
            TaskCallback dispatcher = this.dispatcherRef.get();
            if (dispatcher == null) {
                return;
            }
            // Every case checks splashListener, so a TaskCallback built with a null listener only
            // drains its messages.
            switch (message.what) {
                case 70:
                    if (dispatcher.splashListener != null) {
                        dispatcher.splashListener.onAdLoaded();
                    }
                    break;
                case 71:
                    if (dispatcher.splashListener != null) {
                        LXSplashActionListener LXSplashActionListener = dispatcher.splashListener;
                        SdkError error = (SdkError) message.obj;
                        // A failure without an error is reported with a default SdkError, so
                        // the listener never receives a null error.
                        LXSplashActionListener.onFailed(new ErrorResult(error == null ? new SdkError() : error));
                        break;
                    }
                    break;

                case 74:
                    if (dispatcher.splashListener != null) {
                        dispatcher.splashListener.onPresented();
                    }
                    break;
                case 75:
                    if (dispatcher.splashListener != null) {
                        dispatcher.splashListener.onClicked();
                    }
                    break;

                case 76:
                    if (dispatcher.splashListener != null) {
                        dispatcher.splashListener.onExposed();
                    }
                    break;

                case 78:
                    if (dispatcher.splashListener != null) {
                        // This reads tickMillis at delivery time, not the tick of the event that
                        // posted this message.
                        dispatcher.splashListener.onTick(dispatcher.tickMillis);
                    }
                    break;
                case 80:
                    if (dispatcher.splashListener != null) {
                        dispatcher.splashListener.onDismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
