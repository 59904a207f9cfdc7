/*
 * Turns SDK events into LXBannerActionListener callbacks on the main thread. setCallback maps
 * event types 20 to 24 to handler messages with the same codes, and type 21 also carries the
 * error. MessageHandler then calls onAdExposure, onAdFailed, onClosed, onClicked or onAdReceive.
 * The handler reaches the dispatcher through a WeakReference, so queued messages are dropped once
 * the dispatcher has been collected.
 */
package com.lenovo.sdk.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lenovo.sdk.open.LXBannerActionListener;

import java.lang.ref.WeakReference;

public class BannerEventDispatcher implements AdListener2 {
    MessageHandler bannerAd;
    /**
     * May be null; messages are then consumed without any callback.
     */
    LXBannerActionListener listener;

    public BannerEventDispatcher(LXBannerActionListener listener) {
        this.listener = listener;
        this.bannerAd = new MessageHandler(this);
    }

    @Override
    public void addSubListener(AdListener2 listener) {
    }

    @Override
    public void setCallback(AdEvent event) {
        if (event != null) {
            // Unknown types are ignored; the return and break branches end alike, since nothing
            // follows the switch.
            switch (event.type) {
                case 20:
                    if (this.bannerAd != null) {
                        this.bannerAd.sendEmptyMessage(20);
                        break;
                    } else {
                        break;
                    }
                case 21:
                    if (this.bannerAd != null) {
                        // The error travels in Message.obj and may be null.
                        this.bannerAd.sendMessage(this.bannerAd.obtainMessage(21, event.error));
                        break;
                    } else {
                        return;
                    }
                case 22:
                    if (this.bannerAd != null) {
                        this.bannerAd.sendEmptyMessage(22);
                        break;
                    } else {
                        break;
                    }
                case 23:
                    if (this.bannerAd != null) {
                        this.bannerAd.sendEmptyMessage(23);
                        break;
                    } else {
                        break;
                    }
                case 24:
                    if (this.bannerAd != null) {
                        this.bannerAd.sendEmptyMessage(24);
                        break;
                    } else {
                        break;
                    }
                default:
                    return;
            }
        }
    }

    private static class MessageHandler extends Handler {
        WeakReference<BannerEventDispatcher> ownerRef;

        public MessageHandler(BannerEventDispatcher bannerAd) {
            // Bound to the main looper, so listener callbacks run on the UI thread whichever
            // thread called setCallback.
            super(Looper.getMainLooper());
            // A weak reference keeps queued messages from holding the dispatcher alive.
            this.ownerRef = new WeakReference<>(bannerAd);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (this.ownerRef != null) {
                BannerEventDispatcher ownerRef = this.ownerRef.get();
                if (ownerRef == null) {
                    return;
                }
                switch (msg.what) {
                    case 20:
                        if (ownerRef.listener != null) {
                            ownerRef.listener.onAdExposure();
                            break;
                        }
                        break;
                    case 21:
                        if (ownerRef.listener != null) {
                            LXBannerActionListener listener = ownerRef.listener;
                            // A null obj becomes an empty SdkError, and the listener receives it
                            // wrapped in ErrorResult.
                            ErrorResult bannerError = new ErrorResult(msg.obj == null ? new SdkError() : (SdkError) msg.obj);
                            listener.onAdFailed(bannerError);
                            break;
                        }
                        break;
                    case 22:
                        if (ownerRef.listener != null) {
                            ownerRef.listener.onClosed();
                            break;
                        }
                        break;
                    case 23:
                        if (ownerRef.listener != null) {
                            ownerRef.listener.onClicked();
                            break;
                        }
                        break;
                    case 24:
                        if (ownerRef.listener != null) {
                            ownerRef.listener.onAdReceive();
                            break;
                        }
                        break;
                }
            }
        }
    }
}
