/*
 * Forwards display events of a loaded paster ad to the developer's UMNPasterEventListener, each
 * wrapped in a Runnable given to BaseUtils.runInMainThread. Exposure, click and close use
 * BaseCallback's calledStates markers, so the first of each is handled apart from repeats; video
 * events carry no marker and pass on every call. Exposure and click also report tracking and
 * pricing data for the group's slot. All dispatch methods are synchronized on this callback, and
 * their logging reads the group's platform code, so group must not be null.
 */
package com.zaltelio.adtype.paster.common;

import com.zaltelio.adtype.paster.api.UMNPasterEventListener;
import com.zaltelio.adtype.paster.custom.UMNCustomPasterAd;
import com.zaltelio.core.bean.InnerEcpmInfo;
import com.zaltelio.core.common.AdRequestContext;
import com.zaltelio.core.common.AdSession;
import com.zaltelio.core.common.BaseCallback;
import com.zaltelio.core.common.helper.ClickControlHelper;
import com.zaltelio.core.utils.CoreConstants;
import com.zaltelio.core.utils.error.ErrorInfo;
import com.zaltelio.utils.BaseUtils;
import com.zaltelio.utils.CacheUtils;
import com.zaltelio.utils.log.LogUtils;

public class PasterEventCallback extends BaseCallback {

    /**
     * When null, no developer callbacks happen, and the first exposure, click and close are not
     * marked as called.
     */
    public UMNPasterEventListener eventListener;

    public synchronized void dispatchAdExposure(AdSession adSession, PasterAdGroup group, UMNCustomPasterAd ad) {
        LogUtils.print("----ubixpaster_in", "回调开发者：onAdExposure： " + group.getBaseAdConfig().mSdkConfig.code);
        // The first exposure with a listener set adds marker 2 before posting, so later calls take
        // the else branch; with a null listener nothing is marked or tracked, so a later call can
        // still count as the first.
        if (!hasCalled(2)) {
            if (eventListener != null) {
                calledStates.add(2);
                BaseUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The price comes from calcBidPrice on the ad's own bid; both the raw bid
                        // and the computed price go into the reported ecpm info.
                        int price = calcBidPrice(adSession, group, ad.getAdsBidPrice());
                        // 最终使用计算的竞价价格
                        InnerEcpmInfo ecpmInfo = new InnerEcpmInfo();
                        ecpmInfo.adsBidPrice = ad.getAdsBidPrice();
                        ecpmInfo.adBidPrice = price;
                        reportEcpm(adSession.trackInfo, ecpmInfo, group, false);
                        // Stores the exposure time twice: once under the slot id alone and once
                        // under the slot id plus the platform label.
                        CacheUtils.putLong(CoreConstants.cacheKeys.exposureKey + group.getBaseAdConfig().ubixSlotid, System.currentTimeMillis());
                        CacheUtils.putLong(CoreConstants.cacheKeys.exposureSlotKey + group.getBaseAdConfig().ubixSlotid + group.getBaseAdConfig().mSdkConfig.label, System.currentTimeMillis());
                        eventListener.onAdExposure();
                    }
                });
            }
        } else {
            // Repeat exposures are tracked with the flag true and never reach the listener.
            trackExposure(adSession.trackInfo, group, true);
        }
    }

    public synchronized void dispatchAdClose(AdSession adSession, PasterAdGroup group) {
        // Close is passed on at most once; with a null listener no marker is set.
        if (!hasCalled(4) && eventListener != null) {
            calledStates.add(4);
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.print("----ubixpaster_in", "回调开发者：onAdDismiss： " + group.getBaseAdConfig().mSdkConfig.code);
                    eventListener.onAdClose();
                }
            });
        }
    }

    /**
     * Unlike exposure, click and close, video events have no once-marker, so each call reaches the
     * listener.
     */
    public synchronized void dispatchVideoCompleted(AdSession adSession, PasterAdGroup group) {
        if (eventListener != null) {
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.print("----ubixpaster_in", "回调开发者：onVideoCompleted： " + group.getBaseAdConfig().mSdkConfig.code);
                    eventListener.onVideoCompleted();
                }
            });
        }
    }

    public synchronized void dispatchVideoError(AdSession adSession, PasterAdGroup group) {
        if (eventListener != null) {
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.print("----ubixpaster_in", "回调开发者：onVideoError： " + group.getBaseAdConfig().mSdkConfig.code);
                    eventListener.onVideoError();
                }
            });
        }
    }

    public synchronized void dispatchVideoPause(AdSession adSession, PasterAdGroup group) {
        if (eventListener != null) {
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.print("----ubixpaster_in", "回调开发者：onVideoPause： " + group.getBaseAdConfig().mSdkConfig.code);
                    eventListener.onVideoPause();
                }
            });
        }
    }

    public synchronized void dispatchVideoResume(AdSession adSession, PasterAdGroup group) {
        if (eventListener != null) {
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.print("----ubixpaster_in", "回调开发者：onVideoResume： " + group.getBaseAdConfig().mSdkConfig.code);
                    eventListener.onVideoResume();
                }
            });
        }
    }

    public synchronized void dispatchVideoStart(AdSession adSession, PasterAdGroup group) {
        if (eventListener != null) {
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.print("----ubixpaster_in", "回调开发者：onVideoStart： " + group.getBaseAdConfig().mSdkConfig.code);
                    eventListener.onVideoStart();
                }
            });
        }
    }

    /**
     * Only logs; no listener method is called for a stop.
     */
    public synchronized void dispatchVideoStop(AdSession adSession, PasterAdGroup group) {
        if (eventListener != null) {
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.print("----ubixpaster_in", "回调开发者：onVideoStop： " + group.getBaseAdConfig().mSdkConfig.code);
                }
            });
        }
    }


    public synchronized void dispatchAdClicked(AdSession adSession, PasterAdGroup group) {
        LogUtils.print("----ubixpaster_in", "回调开发者：onAdClicked： " + group.getBaseAdConfig().mSdkConfig.code);
        // Read before posting, so the Runnable uses the state at dispatch time, not one read after
        // recordDailyClick runs.
        boolean isRecordedClick = isClickRecorded(group);
        if (!hasCalled(3)) {
            if (eventListener != null) {
                calledStates.add(3);
                BaseUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ClickControlHelper.recordDailyClick(group);
                        // 判断是否为重复点击
                        if (!isRecordedClick) {
                            trackClick(adSession.trackInfo, group, 0);
                            eventListener.onAdClicked();
                        } else {
                            trackClick(adSession.trackInfo, group, 2);
                        }
                    }
                });
            }
        } else {
            // Later clicks call the listener directly, outside runInMainThread, and only when
            // clickCallbackEnabled is set; they are always tracked with type 1.
            if (eventListener != null && BaseCallback.clickCallbackEnabled) {
                eventListener.onAdClicked();
            }
            trackClick(adSession.trackInfo, group, 1);
        }
    }

    /**
     * p and position reach onVideoProgressUpdate in that order; the log labels only the second
     * value as position.
     */
    public synchronized void dispatchVideoProgress(AdSession adSession, PasterAdGroup group, int p, int position) {
        if (eventListener != null) {
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.print("----ubixpaster_in", "回调开发者：onVideoProgressUpdate： position:" + position + " platformId" + group.getBaseAdConfig().mSdkConfig.code);
                    eventListener.onVideoProgressUpdate(p, position);
                }
            });
        }
    }

    /**
     * Left empty: this callback does not handle load results.
     */
    @Override
    public void onLoadSuccess(AdSession adSession, AdRequestContext adRequestContext) {
    }

    @Override
    public void onLoadError(AdSession adSession, ErrorInfo errorInfo) {
    }
}
