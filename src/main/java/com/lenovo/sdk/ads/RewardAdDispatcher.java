/*
 * Forwards AdEvents to one LXRewardActionListener on the main thread. setCallback posts types 40,
 * 41 and 43 to 48 as Messages with the same what value, and handleMessage calls the listener
 * method for each. Unlike the express and native dispatchers, this one creates its handler in the
 * constructor, so no event is dropped for lack of a handler, and only the constructor sets the
 * listener in this class. The handler holds the dispatcher weakly; type 41 carries the event's
 * error, while type 46 always reports a fixed error.
 */
package com.lenovo.sdk.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lenovo.sdk.open.LXRewardActionListener;

import java.lang.ref.WeakReference;

public class RewardAdDispatcher implements AdListener2 {
    /**
     * Created in the constructor and never cleared in this class, so the handler null checks in
     * setCallback pass after construction.
     */
    RewardAdHandler handler;
    /**
     * May be null, in which case handleMessage drops every message.
     */
    LXRewardActionListener listener;

    /**
     * The weak reference keeps queued messages from holding the dispatcher; once it is collected
     * they are ignored.
     */
    private static class RewardAdHandler extends Handler {
        WeakReference<RewardAdDispatcher> dispatcherRef;

        public RewardAdHandler(RewardAdDispatcher rewardAdDispatcher) {
            // Binding to the main Looper puts every listener call on the main thread.
            super(Looper.getMainLooper());
            this.dispatcherRef = new WeakReference<>(rewardAdDispatcher);
        }

        @Override // android.os.Handler
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (this.dispatcherRef == null) {
                return;
            }
            // Null when the dispatcher was collected before the message was handled.
            RewardAdDispatcher rewardAdDispatcher = this.dispatcherRef.get();
            if (rewardAdDispatcher == null) {
                return;
            }
            // Type 42 and unknown what values match no case; setCallback posts only 40, 41 and 43
            // to 48.
            switch (message.what) {
                case 40:
                    if (rewardAdDispatcher.listener != null) {
                        rewardAdDispatcher.listener.onAdLoaded();
                        break;
                    }
                    break;
                case 41:
                    if (rewardAdDispatcher.listener != null) {
                        // obj is adEvent.error from setCallback and may be null.
                        SdkError errorInfo = (SdkError) message.obj;
                        // If the failure event had no error, the listener gets an empty SdkError
                        // instead of null.
                        if (errorInfo == null) {
                            errorInfo = new SdkError();
                        }
                        // The failure reaches onAdFailed wrapped in an ErrorResult.
                        rewardAdDispatcher.listener.onAdFailed(new ErrorResult(errorInfo));
                        break;
                    }
                    break;
                case 43:
                    if (rewardAdDispatcher.listener != null) {
                        rewardAdDispatcher.listener.onVideoComplete();
                        break;
                    }
                    break;
                case 44:
                    if (rewardAdDispatcher.listener != null) {
                        rewardAdDispatcher.listener.onAdExposed();
                        break;
                    }
                    break;
                case 45:
                    if (rewardAdDispatcher.listener != null) {
                        rewardAdDispatcher.listener.onAdClicked();
                        break;
                    }
                    break;
                case 46:
                    if (rewardAdDispatcher.listener != null) {
                        // Type 46 reports a fixed material error 5003 and never uses the event's
                        // error.
                        rewardAdDispatcher.listener.onAdError(new ErrorResult(new SdkError(5003, "视频素材错误 !")));
                        break;
                    }
                    break;
                case 47:
                    if (rewardAdDispatcher.listener != null) {
                        rewardAdDispatcher.listener.onAdClosed();
                        break;
                    }
                    break;
                case 48:
                    if (rewardAdDispatcher.listener != null) {
                        // onRewards gets no data, since type 48 is posted as an empty message.
                        rewardAdDispatcher.listener.onRewards();
                        break;
                    }
                    break;
            }
        }
    }

    public RewardAdDispatcher(LXRewardActionListener listener) {
        this.listener = listener;
        // Because the handler exists from construction on, events sent right after construction,
        // even from a background thread, are queued and delivered on the main thread.
        this.handler = new RewardAdHandler(this);
    }

    @Override // com.lenovo.sdk.ads.AdListener2
    public void addSubListener(AdListener2 next) {
    }

    @Override // com.lenovo.sdk.ads.AdListener2
    public void setCallback(AdEvent adEvent) {
        // Null events are ignored.
        if (adEvent == null) {
            return;
        }
        // For example, type 45 posts empty message 45, which later calls onAdClicked, while type
        // 42 or 70 returns here without posting.
        switch (adEvent.type) {
            case 40:
                if (this.handler != null) {
                    // Types without a payload use sendEmptyMessage, so obj stays null.
                    this.handler.sendEmptyMessage(40);
                    break;
                } else {
                    return;
                }
            case 41:
                // Only type 41 carries an error, in its own message, so each queued failure keeps
                // its own.
                if (this.handler != null) {
                    this.handler.sendMessage(this.handler.obtainMessage(41, adEvent.error));
                    break;
                } else {
                    return;
                }
            case 42:
            default:
                return;
            case 43:
                if (this.handler != null) {
                    this.handler.sendEmptyMessage(43);
                    break;
                } else {
                    return;
                }
            case 44:
                if (this.handler != null) {
                    this.handler.sendEmptyMessage(44);
                    break;
                } else {
                    return;
                }
            case 45:
                if (this.handler != null) {
                    this.handler.sendEmptyMessage(45);
                    break;
                } else {
                    return;
                }
            case 46:
                if (this.handler != null) {
                    this.handler.sendEmptyMessage(46);
                    // Posted as an empty message; the error for type 46 is built in handleMessage.
                    break;
                } else {
                    return;
                }
            case 47:
                if (this.handler != null) {
                    this.handler.sendEmptyMessage(47);
                    break;
                } else {
                    return;
                }
            case 48:
                if (this.handler != null) {
                    // The reward notification is posted empty, like the other types that carry no
                    // payload.
                    this.handler.sendEmptyMessage(48);
                    break;
                } else {
                    return;
                }
        }
    }
}
