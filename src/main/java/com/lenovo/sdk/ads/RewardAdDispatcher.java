package com.lenovo.sdk.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lenovo.sdk.open.LXRewardActionListener;

import java.lang.ref.WeakReference;

/**
 * Relays reward ad events to the public reward listener on the main thread.
 */
public class RewardAdDispatcher implements AdListener2 {
    RewardAdHandler handler;
    LXRewardActionListener listener;

    /**
     * The weak reference lets the dispatcher be collected while messages are still queued.
     */
    private static class RewardAdHandler extends Handler {
        WeakReference<RewardAdDispatcher> dispatcherRef;

        public RewardAdHandler(RewardAdDispatcher rewardAdDispatcher) {
            // Listener callbacks always run on the main thread.
            super(Looper.getMainLooper());
            this.dispatcherRef = new WeakReference<>(rewardAdDispatcher);
        }

        @Override // android.os.Handler
        public void handleMessage(Message message) {
            super.handleMessage(message);
            WeakReference<RewardAdDispatcher> weakReference = this.dispatcherRef;
            if (weakReference == null) {
                return;
            }
            RewardAdDispatcher rewardAdDispatcher = weakReference.get();
            if (rewardAdDispatcher == null) {
                return;
            }
            // Code 42 and any code not listed are ignored.
            switch (message.what) {
                case 40:
                    LXRewardActionListener lXRewardActionListener = rewardAdDispatcher.listener;
                    if (lXRewardActionListener != null) {
                        lXRewardActionListener.onAdLoaded();
                        break;
                    }
                    break;
                case 41:
                    LXRewardActionListener lXRewardActionListener2 = rewardAdDispatcher.listener;
                    if (lXRewardActionListener2 != null) {
                        AdError2 errorInfo = (AdError2) message.obj;
                        // If the failure event had no error, the listener gets an empty AdError2
                        // instead of null.
                        if (errorInfo == null) {
                            errorInfo = new AdError2();
                        }
                        lXRewardActionListener2.onAdFailed(new ErrorResult(errorInfo));
                        break;
                    }
                    break;
                case 43:
                    LXRewardActionListener lXRewardActionListener3 = rewardAdDispatcher.listener;
                    if (lXRewardActionListener3 != null) {
                        lXRewardActionListener3.onVideoComplete();
                        break;
                    }
                    break;
                case 44:
                    LXRewardActionListener lXRewardActionListener4 = rewardAdDispatcher.listener;
                    if (lXRewardActionListener4 != null) {
                        lXRewardActionListener4.onAdExposed();
                        break;
                    }
                    break;
                case 45:
                    LXRewardActionListener lXRewardActionListener5 = rewardAdDispatcher.listener;
                    if (lXRewardActionListener5 != null) {
                        lXRewardActionListener5.onAdClicked();
                        break;
                    }
                    break;
                case 46:
                    LXRewardActionListener lXRewardActionListener6 = rewardAdDispatcher.listener;
                    if (lXRewardActionListener6 != null) {
                        // Type 46 reports a fixed material error 5003 and never uses the event's
                        // error.
                        lXRewardActionListener6.onAdError(new ErrorResult(new AdError2(5003, "视频素材错误 !")));
                        break;
                    }
                    break;
                case 47:
                    LXRewardActionListener lXRewardActionListener7 = rewardAdDispatcher.listener;
                    if (lXRewardActionListener7 != null) {
                        lXRewardActionListener7.onAdClosed();
                        break;
                    }
                    break;
                case 48:
                    LXRewardActionListener lXRewardActionListener8 = rewardAdDispatcher.listener;
                    if (lXRewardActionListener8 != null) {
                        lXRewardActionListener8.onRewards();
                        break;
                    }
                    break;
            }
        }
    }

    public RewardAdDispatcher(LXRewardActionListener lXRewardActionListener) {
        this.listener = lXRewardActionListener;
        // Unlike the express and native dispatchers, the handler exists from construction, so
        // events are delivered even if the listener is null.
        this.handler = new RewardAdHandler(this);
    }

    @Override // com.lenovo.sdk.ads.AdListener2
    public void addSubListener(AdListener2 next) {
    }

    @Override // com.lenovo.sdk.ads.AdListener2
    public void setCallback(AdEvent adEvent) {
        if (adEvent == null) {
            return;
        }
        // Types 40 to 48 other than 42 are posted with the same code to the handler.
        switch (adEvent.type) {
            case 40:
                RewardAdHandler rewardAdHandler = this.handler;
                if (rewardAdHandler != null) {
                    rewardAdHandler.sendEmptyMessage(40);
                    break;
                } else {
                    return;
                }
            case 41:
                // Only type 41 carries an error, in its own message, so each queued failure keeps
                // its own.
                RewardAdHandler rewardAdHandler2 = this.handler;
                if (rewardAdHandler2 != null) {
                    rewardAdHandler2.sendMessage(rewardAdHandler2.obtainMessage(41, adEvent.error));
                    break;
                } else {
                    return;
                }
            case 42:
            default:
                return;
            case 43:
                RewardAdHandler rewardAdHandler3 = this.handler;
                if (rewardAdHandler3 != null) {
                    rewardAdHandler3.sendEmptyMessage(43);
                    break;
                } else {
                    return;
                }
            case 44:
                RewardAdHandler rewardAdHandler4 = this.handler;
                if (rewardAdHandler4 != null) {
                    rewardAdHandler4.sendEmptyMessage(44);
                    break;
                } else {
                    return;
                }
            case 45:
                RewardAdHandler rewardAdHandler5 = this.handler;
                if (rewardAdHandler5 != null) {
                    rewardAdHandler5.sendEmptyMessage(45);
                    break;
                } else {
                    return;
                }
            case 46:
                RewardAdHandler rewardAdHandler6 = this.handler;
                if (rewardAdHandler6 != null) {
                    rewardAdHandler6.sendEmptyMessage(46);
                    break;
                } else {
                    return;
                }
            case 47:
                RewardAdHandler rewardAdHandler7 = this.handler;
                if (rewardAdHandler7 != null) {
                    rewardAdHandler7.sendEmptyMessage(47);
                    break;
                } else {
                    return;
                }
            case 48:
                RewardAdHandler rewardAdHandler8 = this.handler;
                if (rewardAdHandler8 != null) {
                    rewardAdHandler8.sendEmptyMessage(48);
                    break;
                } else {
                    return;
                }
        }
    }
}
