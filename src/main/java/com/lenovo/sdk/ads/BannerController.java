/*
 * Rotates through a list of banner ad items, showing one AdSlotView at a time inside an
 * LXContainer added to the caller's container. start() requests items through AdLoader and arms a
 * 20-second overall deadline. loaded() rebuilds the per-item delegates and calls showNextAd, which
 * starts the item at adIndex under a 5-second per-item timeout. Errors and timeouts advance
 * adIndex, and a success marks the controller idle. When interval is positive, a refresh timer
 * restarts the walk from the first item. All timers run on a main-looper handler that holds the
 * controller weakly, and release() clears them and destroys every delegate.
 */
package com.lenovo.sdk.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.lenovo.sdk.mc.LXContainer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerController extends AdLoaderBase implements AdListener2, AdLoadListener {
    /**
     * Items from the latest load, indexed by adIndex; start() clears the list and loaded() appends
     * to it.
     */
    List<AdItem> adList = new ArrayList<>();
    TimeoutHandler handler;
    Activity activity;
    AdBannerApi currentDelegate;
    AdLoader adRequester;
    AdListener2 mainListener;
    int interval = 0;
    int adIndex = 0;
    /**
     * True when no load is running; start() does nothing unless idle, and success, failure or the
     * 20-second deadline set it back to true.
     */
    boolean idle = true;
    int loadMode = 0;
    /**
     * One AdSlotView per item, keyed by the AdItem itself, so later refresh passes over the same
     * list reuse the views.
     */
    Map<Object, AdBannerApi> delegates = new HashMap<Object, AdBannerApi>();
    /**
     * Per-item wait, in milliseconds, before the 302 message moves on to the next item.
     */
    final int defaultTimeout = 5000;
    /**
     * Refresh period, computed in the constructor from interval; 0 disables refresh.
     */
    int timeoutMs = 0;
    LXContainer lxContainer;
    String placementId;
    SdkError lastError;
    ViewGroup container;
    AdListener2 downloadConfirmListener;

    AdListener2 outerListener;
    AdCallback pendingInfoCallback;

    public BannerController(
        Activity activity,
        String placementId,
        int interval,
        ViewGroup container,
        BannerEventDispatcher mainListener
    ) {
        this.activity = activity;
        this.placementId = placementId;
        this.mainListener = mainListener;
        this.interval = interval;
        this.container = container;

        lxContainer = new LXContainer(activity);

        if (this.container != null) {
            this.container.addView(lxContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // Interval is in seconds. Zero or less disables refresh, 1 to 29 is raised to 30000 ms,
        // and 30 or more is multiplied by 1000, so an interval of 45 gives 45000 ms.
        if (this.interval <= 0) {
            timeoutMs = 0;
        } else if (this.interval < 30) {
            timeoutMs = 30 * 1000;
        } else {
            timeoutMs = this.interval * 1000;
        }

        handler = new TimeoutHandler(this);
    }

    /**
     * Destroys currentDelegate and each delegate held in the map; the map itself is cleared by the
     * caller when needed.
     */
    private void destroyDelegates() {
        if (currentDelegate != null) {
            currentDelegate.destroy();
            currentDelegate = null;
        }

        Set<Object> keys = delegates.keySet();
        for (Object k : keys) {
            AdBannerApi b = delegates.get(k);
            if (b != null) {
                b.destroy();
            }
        }
    }

    /**
     * Arms the refresh timer first, so when refresh is on, even a skipped or exhausted walk is
     * retried from the first item after timeoutMs.
     */
    private void showNextAd() {
        rescheduleTimeout();

        // If the activity is missing or its decor view is not visible, error 5007 is reported and
        // nothing is shown this time.
        if (activity == null || !(activity.getWindow().getDecorView().getVisibility() == View.VISIBLE)) {
            AdErrorReporter reporter = new AdErrorReporter(placementId, "", 5007, "code:5007 message:当前页面不可见");
            reporter.report(activity);
            return;
        }

        // 开始遍历广告顺序
        if (adList.size() > 0 && adIndex < adList.size()) {
            AdItem info = adList.get(adIndex);
            currentDelegate = delegates.get(info);
            if (currentDelegate == null) {
                currentDelegate = new AdSlotView(activity, lxContainer, info);
                if (currentDelegate != null) {
                    delegates.put(info, currentDelegate);
                }
            }
            if (currentDelegate != null) {
                // 超时设置
                if (handler != null) {
                    // Replacing any pending per-item timeout ensures that only the current item is
                    // timed.
                    handler.removeMessages(302);
                }
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(302, defaultTimeout);
                }

                currentDelegate.setActionListener(this);
                currentDelegate.setDownloadConfirmListener(downloadConfirmListener);
                currentDelegate.setInterval(interval);
                currentDelegate.start();
            }
        } else {
            // Reached when adIndex has passed the last item; for example, with three items and
            // adIndex 3, every item failed or timed out, so the load ends and type 21 is reported
            // with the last recorded error.
            idle = true;

            onLoadFailed(activity, placementId);

            if (handler != null) {
                handler.removeMessages(1401);
            }

            if (mainListener != null) {
                mainListener.setCallback(new AdEvent().setType(21).setError(lastError == null ? new SdkError() : lastError));
            }
        }
    }

    // 重新安排刷新定时
    private void rescheduleTimeout() {
        if (handler != null) {
            handler.removeMessages(301);
        }

        if (handler != null && timeoutMs > 1000) {
            handler.sendEmptyMessageDelayed(301, timeoutMs);
        }
    }

    /**
     * Runs on the main looper and holds the controller weakly, so queued timers do not keep a
     * discarded controller alive; once the controller is collected, messages are dropped.
     */
    private static class TimeoutHandler extends Handler {
        WeakReference<BannerController> ownerRef;

        public TimeoutHandler(BannerController owner) {
            super(Looper.getMainLooper());
            this.ownerRef = new WeakReference<BannerController>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (ownerRef == null) {
                return;
            }

            BannerController lc = ownerRef.get();

            if (lc == null) {
                return;
            }

            switch (msg.what) {
                // Refresh tick: restart the walk from the first item.
                case 301:
                    // 开始遍历广告顺序
                    lc.adIndex = 0;
                    lc.showNextAd();

                    break;
                // Per-item timeout: detach the slow delegate so its late events are no longer
                // received, then try the next item.
                case 302:
                    // 超时后切换下一个广告
                    if (lc.currentDelegate != null) {
                        lc.currentDelegate.setActionListener(null);
                    }
                    lc.adIndex = lc.adIndex + 1;
                    lc.showNextAd();

                    break;
                // Overall deadline armed by start(): reports type 21 with the last recorded error,
                // or with the SdkError 3002 built here, unless an earlier outcome removed this
                // message.
                case 1401:
                    lc.idle = true;
                    lc.handler.removeMessages(1401);

                    if (lc.mainListener != null) {
                        lc.mainListener.setCallback(new AdEvent().setType(21).setError(lc.lastError == null ? new SdkError(3002, "没有广告") : lc.lastError));
                    }

                    break;
            }
        }
    }

    /**
     * Ignored while a load is running. Resets the error, list and index, reuses one AdLoader
     * across calls, and arms a 20000 ms deadline for the whole load.
     */
    public void start() {
        if (!idle) {
            return;
        }

        idle = false;
        lastError = null;
        adList.clear();

        adIndex = 0;
        if (adRequester == null) {
            adRequester = new AdLoader(activity, "5", placementId, 1, this);
        }

        adRequester.setAdType(loadMode);
        adRequester.load();

        if (handler != null) {
            handler.removeMessages(1401);
        }

        if (handler != null) {
            handler.sendEmptyMessageDelayed(1401, 20000);
        }

        // 统计
        StatisticsManager.getInstance().report(activity, placementId, "2");
    }

    public void setLoadMode(int adType) {
        loadMode = adType;
    }

    @Override
    public void addSubListener(AdListener2 adListener2) {
        this.outerListener = adListener2;
    }

    /**
     * While idle, the callback is stored and passed to the current delegate's setStyle. During a
     * load, it is answered at once with a JSON message carrying ret 1 instead.
     */
    public void setInfoCallback(AdCallback pendingInfoCallback) {
        if (idle) {
            this.pendingInfoCallback = pendingInfoCallback;
            if (currentDelegate != null) {
                currentDelegate.setStyle(pendingInfoCallback);
            }
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("ret", 1);
            object.put("message", "请在onAdReceived回调之后获取应用数据！");
        } catch (JSONException e) {
        }
        pendingInfoCallback.dlcb(object.toString());
    }

    /**
     * Events come from the current AdSlotView; state must not be null, because its type is read
     * directly.
     */
    @Override
    public void setCallback(AdEvent state) {
        switch (state.type) {
            // Success of the current item cancels its timeout and resets the index for the next
            // refresh. Only if a load was running does it end the load, hand mainListener to the
            // delegate and report type 24.
            case 70:
                if (handler != null) {
                    handler.removeMessages(302);
                }

                adIndex = 0;

                if (idle) {
                    return;
                }

                idle = true;

                if (handler != null) {
                    handler.removeMessages(1401);
                }

                if (currentDelegate != null) {
                    currentDelegate.setSubActionListener(mainListener);
                }

                if (outerListener != null) {
                    outerListener.setCallback(new AdEvent().setType(24));
                }

                break;
            // Failure of the current item: its error is kept for the final report, and the walk
            // moves on to the next item.
            case 73:
                // 赋值当前的错误
                if (state.error != null) {
                    lastError = state.error;
                }

                // 超时设置
                if (handler != null) {
                    handler.removeMessages(302);
                }

                adIndex = adIndex + 1;
                showNextAd();

                break;
            case 74:
                if (outerListener != null) {
                    outerListener.setCallback(new AdEvent().setType(20));
                }
                break;
            case 75:
                if (outerListener != null) {
                    outerListener.setCallback(new AdEvent().setType(23));
                }
                break;
            case 77:
                if (outerListener != null) {
                    outerListener.setCallback(new AdEvent().setType(22));
                }
                break;
        }
    }

    /**
     * Called when the ad request itself fails: ends the load and reports type 21 with the given
     * error or a default SdkError.
     */
    @Override
    public void onError(SdkError error) {
        idle = true;

        if (handler != null) {
            handler.removeMessages(1401);
        }

        if (mainListener != null) {
            mainListener.setCallback(new AdEvent().setType(21).setError(error == null ? new SdkError() : error));
        }
    }

    /**
     * Cancels every pending message, including the refresh timer, before destroying the loader and
     * all delegates.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (adRequester != null) {
            adRequester.destroy();
        }

        destroyDelegates();
    }

    public void setDownloadListener(AdListener2 adListener) {
        this.downloadConfirmListener = adListener;
    }

    @Override
    public void loaded(List<AdItem> list) {
        // Views from the previous list are destroyed and dropped before the new list is walked.
        if (delegates != null) {
            destroyDelegates();
            delegates.clear();
        }

        // A null or empty list ends the load with type 21 at once, without waiting for the
        // 20-second deadline.
        if (list == null || list.size() <= 0) {
            idle = true;

            if (handler != null) {
                handler.removeMessages(1401);
            }

            if (mainListener != null) {
                mainListener.setCallback(new AdEvent().setType(21).setError(lastError == null ? new SdkError() : lastError));
            }

            return;
        }

        adList.addAll(list);
        // The walk starts at the adIndex that start() set to 0.
        showNextAd();
    }
}
